/*
 * Applies rename outcomes on the main thread after closing wait dialog 0. Code 11 toasts the error
 * and cancels, code 10 finishes with a result, and other codes do nothing more.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SubAccountEditCommitUiHandler extends Handler {

	private SubAccountEditCommitActivity activity;

	private SubAccountEditCommitUiHandler(SubAccountEditCommitActivity activity) {
		this.activity = activity;
	}

	SubAccountEditCommitUiHandler(SubAccountEditCommitActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Wait dialog 0 is dismissed first for every message.
		activity.dismissWaitDialog(0);
		switch (msg.what) {
		case 11:
			String error = (String) msg.obj;
			Toast.makeText(activity.context, error, Toast.LENGTH_SHORT).show();
			// An error also closes the screen instead of leaving it open for another attempt.
			activity.finishWithCancel();
			break;
		case 10:
			activity.finishWithResult();
			break;
		}
	}

}
