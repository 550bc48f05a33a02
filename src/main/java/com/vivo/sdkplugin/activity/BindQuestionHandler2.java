/*
 * Handles UI messages for BindQuestionActivity on the looper of the thread that created it;
 * BindQuestionResponse posts them through the activity's uiHandler. Codes 3 and 37 show a long
 * toast of the text in obj, and 36 shows dialog 1. Code 2 toasts obj, returns answeredQuestions as
 * an OK result and finishes the activity, while 13 shows dialog 100.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class BindQuestionHandler2 extends Handler {
	private BindQuestionActivity activity;
	
	private BindQuestionHandler2(BindQuestionActivity activity){
		this.activity = activity;
	}

	// package-level entry point used by the owning activity
	BindQuestionHandler2(BindQuestionActivity activity, byte b){
		this(activity);
	}
	
	@Override
	public final void handleMessage(Message msg){
		Log.d("BindQuestionActivityLog", "UIHandler.handleMessage, msg.what=" + msg.what);
		// Runs before the switch, so dialog 0 is dismissed whatever the code, including
		// unsupported ones.
		BindQuestionActivity.dismissDialog(activity, 0);
		
		switch (msg.what) {
			case 3:
			case 37:
				String info = (String) msg.obj;
				Toast.makeText(activity, info, Toast.LENGTH_LONG).show();
				break;
			case 36:
				BindQuestionActivity.showDialogIfAlive(activity, 1);
				break;
			case 2:
				String sucess = (String) msg.obj;
				Toast.makeText(activity, sucess, Toast.LENGTH_LONG).show();
                Intent intent = new Intent();
                intent.putExtra("question", activity.answeredQuestions.toString());
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
				break;
			case 13:
				Log.d("BindQuestionActivityLog","Contants.MSG_NETWORK_CONNECT_FAILED");
				BindQuestionActivity.showDialogIfAlive(activity, 100);
				break;
			default:
				Log.e("BindQuestionActivityLog", "UnSupport UIHandler msg");
				break;
		}
	}
}
