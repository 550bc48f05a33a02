/*
 * Handles the codes posted by SubAccountAddCommitResponder on the main thread. Code 8 toasts the
 * error text, and code 7 toasts the created nickname and finishes with OK; other codes only close
 * the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubAccountAddCommitUiHandler extends Handler {

	private SubAccountAddCommitActivity activity;

	SubAccountAddCommitUiHandler(SubAccountAddCommitActivity activity) {
		this.activity = activity;
	}

	SubAccountAddCommitUiHandler(SubAccountAddCommitActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Loading dialog 0 is dismissed before every outcome is handled, whatever msg.what is.
		SubAccountAddCommitActivity.dismissLoadingDialog(activity, 0);
		switch (msg.what) {
		case 8:
			String error = (String) msg.obj;
			Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
			break;
		case 7:
			// The nickname shown here comes from the activity, not from msg.obj.
			Toast.makeText(activity.context, "恭喜您成功创建" + activity.nickname, Toast.LENGTH_SHORT).show();
			SubAccountAddCommitActivity.finishWithOk(activity);
			break;
		}

	}

}
