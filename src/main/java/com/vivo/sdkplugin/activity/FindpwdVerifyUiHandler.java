/*
 * Applies verify-code results to the find-password screen, and every message first dismisses the
 * progress dialog. Code 4 stores the pcstoken in activity.data, returns the data as the result and
 * finishes. Code 13 shows the network dialog. Codes 21 and 22 disable the get-code button, start
 * the countdown and toast the server text. Code 9 toasts and opens SetPassWordActivity with uuid
 * and code, and code 10 only toasts.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class FindpwdVerifyUiHandler extends Handler{
	
	private FindpwdVerifyUiHandler(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
		activity.getResources().getString(MResource.getIdByName(activity.getApplication(), 
				"string", "vivo_get_verify_code_wait"));
	}
	
	/**
	 * The byte argument is unused and only opens the private constructor to package callers.
	 */
	FindpwdVerifyUiHandler(FindpwdVerifyPhoneNumActivity activity, byte ignored) {
		this(activity);
	}
	
	private FindpwdVerifyPhoneNumActivity activity;

	@Override
	public final void handleMessage(Message msg) {
		FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
		Log.d("FindpwdVerifyPhoneNumActivity", "msg.what=" + msg.what);
		switch (msg.what) {
		case 4:
			Log.d("FindpwdVerifyPhoneNumActivity", "MSG_GET_PCSTOKEN_SUCCESS");
			// msg.obj must be a String here, or the cast throws ClassCastException.
			activity.data.put("pcstoken", (String) msg.obj);
			
			
			FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
			activity.returnResult(activity.data);
			activity.finish();
			break;
		case 13:
			Log.d("FindpwdVerifyPhoneNumActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
			FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
        	FindpwdVerifyPhoneNumActivity.showNetworkDialog(activity, 100);
			break;
			
		case 21:
		// Both the success and the failure reply of a code request start the countdown, so the
		// button stays disabled for the timer's duration either way.
		case 22:
			FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
			activity.getCodeButton.setEnabled(false);
			activity.countDownTimer.start();
			String text = (String) msg.obj;
			Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			break;
		case 9:
			FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
			String text3 = (String) msg.obj;
			Toast.makeText(activity, text3, Toast.LENGTH_LONG).show();
			
			Intent intent2 = new Intent(activity, SetPassWordActivity.class);
			intent2.putExtra("uuid", activity.uuid);
			intent2.putExtra("code", activity.code);
			VivoLog.e("-----------------------------: verifycode: " + activity.code);
			activity.startActivityForResult(intent2, 0);
			break;
		case 10:
			FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
			String text4 = (String) msg.obj;
			Toast.makeText(activity, text4, Toast.LENGTH_LONG).show();
			break;
		default:
			FindpwdVerifyPhoneNumActivity.dismissProgressDialog(activity);
			Log.e("FindpwdVerifyPhoneNumActivity", "UnSupport UIHandler msg");
			return;
		}
	}
	
}
