/*
 * Dialog button handler that passes a downloaded package file to the system installer. On click it
 * sets mode 755 on the stored path, pauses, then starts an activity that views the file as an
 * Android package archive.
 */
package com.evmerel.payment.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class ApkInstallClickListener implements DialogInterface.OnClickListener {

	private final String apkPath;
	private final Context context;

	ApkInstallClickListener(String apkPath, Context context) {
		this.apkPath = apkPath;
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		// The half-second pause comes after the mode change and before the file is handed to the
		// installer; an interrupt during the pause is only printed, and the install still starts.
		UtilTool.chmod("755", apkPath);
		try {
			Thread.sleep(500L);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		Intent intent = new Intent("android.intent.action.VIEW");
		// 0x10000000 is FLAG_ACTIVITY_NEW_TASK, which is needed when the stored context is not an
		// activity.
		intent.setFlags(0x10000000);
		intent.setDataAndType(Uri.parse((new StringBuilder("file://"))
				.append(apkPath).toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
