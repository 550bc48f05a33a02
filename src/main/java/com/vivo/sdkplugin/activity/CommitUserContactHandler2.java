/*
 * Shows the result of a contact commit on CommitUserContactActivity. It uses the no-argument
 * Handler constructor, so it binds to the Looper of the thread that creates it.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class CommitUserContactHandler2 extends Handler {
	private CommitUserContactActivity activity;

	private CommitUserContactHandler2(CommitUserContactActivity paramActivity) {
		super();
		activity = paramActivity;
	}

	CommitUserContactHandler2(CommitUserContactActivity paramActivity, byte paramByte) {
		this(paramActivity);
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		// The progress dialog is dismissed first, for every message code.
		CommitUserContactActivity.dismissProgressDialog(activity, 0);
		switch (paramMessage.what) {
		case 0:
			// Code 0 (success) opens tip dialog 3, and code 1 shows obj as a short toast.
			CommitUserContactActivity.showCommitTipDialog(activity, 3);
			break;
		case 1:
			String str1 = (String) paramMessage.obj;
			Toast.makeText(activity, str1, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
