/*
 * Handles the commit outcome on the activity's handler: every message first dismisses dialog 0.
 * Message 21 also shows a success toast and finishes the activity with the entered name and ID as
 * result extras, while 22 only dismisses the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UserInfoResultHandler extends Handler {

	private VivoUserInfoActivity activity;

	UserInfoResultHandler(VivoUserInfoActivity act) {
		this.activity = act;
	}

	UserInfoResultHandler(VivoUserInfoActivity act, byte unused) {
		this(act);
	}

	@Override
	public void handleMessage(Message msg) {
		VivoUserInfoActivity act = activity;
		act.dismissDialogIfShowing(0);
		switch (msg.what) {
		case 22:
			act.dismissDialogIfShowing(0);
			break;
		case 21:
			act.dismissDialogIfShowing(0);
			Toast.makeText(act.context, act.findStringByName("vivo_user_info_commit_success"), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			intent.putExtra("mUserName", act.realName);
			intent.putExtra("mUserID", act.idCard);
			act.setResult(0, intent);
			act.finish();
			act.dismissDialogIfShowing(0);
			break;
		}
	}

}
