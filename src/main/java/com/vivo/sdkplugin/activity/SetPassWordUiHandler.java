/*
 * Applies the outcome codes posted by SetPassWordEmailResponder on the main thread: it closes
 * loading dialog 0, then shows a toast, shows a no-network dialog, or returns the password as the
 * result.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

final class SetPassWordUiHandler extends Handler {

	private SetPassWordActivity activity;

	private SetPassWordUiHandler(SetPassWordActivity activity) {
		this.activity = activity;
	}

	SetPassWordUiHandler(SetPassWordActivity activity, byte unused) {
		this(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		// Dismissed before the switch, so the dialog closes whatever the code is.
		SetPassWordActivity.dismissLoadingDialog(activity, 0);
		Intent intent = null;
		String error = null;
		switch (msg.what) {
		case 28:
			error = (String) msg.obj;
			Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
			break;
		case 13:
			Log.d("SetPassWordActivity", "Contants.MSG_NETWORK_CONNECT_FAILED");
			SetPassWordActivity.showNoNetworkDialog(activity, 100);
			break;
		case 27:
			error = (String) msg.obj;
			Toast.makeText(activity, error, Toast.LENGTH_LONG).show();
			// Code 27 hands the activity's password back to the caller under the extra "pwd" with
			// RESULT_OK, then closes the activity.
			intent = new Intent();
			intent.putExtra("pwd", activity.password);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		default:
			Log.e("SetPassWordActivity", "UnSupport UIHandler msg");
			break;
		}
	}
}
