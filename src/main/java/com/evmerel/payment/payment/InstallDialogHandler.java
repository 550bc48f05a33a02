/*
 * Shows an install dialog on this handler's thread when it gets a message whose what is 2 and
 * whose obj is the APK path String. It uses the context held by the PaymentHelper it was given,
 * and ignores every other message code.
 */
package com.evmerel.payment.payment;

import android.os.Handler;
import android.os.Message;

import com.evmerel.payment.util.InstallHelper;

final class InstallDialogHandler extends Handler {
	private PaymentHelper helper;

	InstallDialogHandler(PaymentHelper helper) {
		this.helper = helper;
	}

	@Override
	public final void handleMessage(Message message) {
		switch(message.what){
		case 2:
			// A message with code 2 must carry a String, or this cast throws ClassCastException.
			String apkPath = (String) message.obj;
			InstallHelper.showInstallAppDialog(helper.context, apkPath);
			break;
		default:
			break;
		}

		super.handleMessage(message);
	}
}
