/*
 * Drives the password-recovery flow in FindPasswordActivity from codes posted by its response
 * classes. Code 7 picks a route from the email, question and phone flags, and 10, 14 and 20 open
 * the next dialog or the set-password step. Codes 8, 11, 15 and unknown codes toast the text in
 * obj. Code 21 shows dialog 4 with type 6 through showAnswerDialog, and 13 shows dialog 100.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class FindPasswordHandler extends Handler {
	private FindPasswordActivity activity;
	
	private FindPasswordHandler(FindPasswordActivity activity){
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	FindPasswordHandler(FindPasswordActivity activity, byte b){
		this(activity);
	}
	
	@Override
	public final void handleMessage(Message msg){
		Bundle bundle = new Bundle();
		// Returns before any dialog or toast call when the activity is closing, so replies that
		// arrive late are dropped.
		if(activity.isFinishing())
			return;
		Log.d("FindPasswordActivity", "msg.what=" + msg.what);
		switch (msg.what) {
			case 7:
				Log.d("FindPasswordActivity","hasEmail=" + activity.emailEnabled + ", hasPwdPro=" + activity.questionEnabled);
				
				// Exactly one flag set picks that channel's request. All three unset opens
				// CommitUserIdentifyActivity with uuid and the trimmed account. Two or more set
				// shows dialog 3; for example, email and phone both true reaches the last branch.
				if (activity.emailEnabled == true && activity.questionEnabled == false && activity.phoneEnabled == false) { //邮箱找回
					FindPasswordActivity.sendRequest(activity, 9);
				} else if (activity.emailEnabled == false && activity.questionEnabled == true && activity.phoneEnabled == false) { //密保找回
					FindPasswordActivity.resetQuestionIndex(activity, 1);
					FindPasswordActivity.sendRequest(activity, 12);
				} else if (activity.emailEnabled == false && activity.questionEnabled == false && activity.phoneEnabled == true) { //手机短信找回
					FindPasswordActivity.sendRequest(activity, 16);
				} else if (activity.emailEnabled == false && activity.questionEnabled == false && activity.phoneEnabled == false) { //无渠道找回，人工
					activity.dismissDialogSafely(0);
                    Intent intent = new Intent(activity.context, CommitUserIdentifyActivity.class);
                    intent.putExtra("uuid", activity.uuid);
					intent.putExtra("account", activity.accountInput.getEditableText().toString().trim());
                    activity.startActivityForResult(intent, 0);
				} else {
					activity.dismissDialogSafely(0);
					activity.showDialogTracked(3);
				}
				break;
			case 8:
				activity.dismissDialogSafely(0);
				String msg8 = (String)msg.obj;
				Toast.makeText(activity, msg8, Toast.LENGTH_SHORT).show();
				break;
			case 10:
				activity.dismissDialogSafely(0);
				activity.showDialogTracked(2);
				break;
			case 11:
				activity.dismissDialogSafely(0);
				String content11 = (String) msg.obj;
				Toast.makeText(activity, content11, Toast.LENGTH_SHORT).show();
				break;
			case 14:
				activity.dismissDialogSafely(0);
				bundle.putInt("type", 3);
				activity.showDialog(4, bundle);
				break;
			case 15:
				activity.dismissDialogSafely(0);
				String content15 = (String) msg.obj;
				Toast.makeText(activity, content15, Toast.LENGTH_SHORT).show();
				break;

			case 20:
				// Starts the set-password step before dismissing dialog 0, the reverse of the
				// order the other cases use.
				FindPasswordActivity.startSetPassword(activity);
				activity.dismissDialogSafely(0);
				break;
			case 21:
				activity.dismissDialogSafely(0);
				bundle = new Bundle();
				bundle.putInt("type", 6);
				FindPasswordActivity.showAnswerDialog(activity, 4, bundle);
				break;
			case 13:
				Log.d("FindPasswordActivity","Contants.MSG_NETWORK_CONNECT_FAILED");
				activity.dismissDialogSafely(0);
				activity.showDialogTracked(100);
				break;
			default:
				activity.dismissDialogSafely(0);
				String content2 = (String) msg.obj;
				Toast.makeText(activity, content2, Toast.LENGTH_SHORT).show();
				break;
		}
	}
}
