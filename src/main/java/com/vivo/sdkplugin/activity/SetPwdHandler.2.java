package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;

/**
 * Turns the set-password reply codes into UI actions and event records.
 */
final class SetPwdHandler extends Handler {

	private SetpwdActivity activity;

	private SetPwdHandler(SetpwdActivity act) {
		this.activity = act;
	}

	SetPwdHandler(SetpwdActivity act, byte unused) {
		this(act);
	}

	@Override
	public void handleMessage(Message msg) {
		SetpwdActivity act = activity;
		// Any progress dialog is closed first, whichever message arrives.
		act.dismissDialogIfShowing(0);
		StringBuilder key = null;
		switch (msg.what) {
		case 13:
			Log.d("SetPassWordActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
			act.showDialogSafely(100);
			break;
		case 28:
			String failResponResult = (String) msg.obj;
			Toast.makeText(act, failResponResult, Toast.LENGTH_LONG).show();
			// The event value records whether a SIM card is present and whether the commit
			// succeeded, for example "sim1:0" for a failure with a SIM.
			if (act.simCard != null) {
				key = new StringBuilder().append("sim1:");
				FunctionUtils.saveEventValues("017", key.append("0").toString(), act.eventParam);
			} else {
				key = new StringBuilder().append("sim0:");
				FunctionUtils.saveEventValues("017", key.append("0").toString(), act.eventParam);
			}
			// Event "006" is saved only when an account name is present.
			if (act.accountName != null && act.accountName != "" && !TextUtils.isEmpty(act.accountName)) {
				FunctionUtils.saveEventValues("006", "0", act.eventParam);
			}
			break;
		case 27:
			String responResult = (String) msg.obj;
			Toast.makeText(act, responResult, Toast.LENGTH_LONG).show();
			if (act.simCard != null) {
				key = new StringBuilder().append("sim1:");
				FunctionUtils.saveEventValues("017", key.append("1").toString(), act.eventParam);
			} else {
				key = new StringBuilder().append("sim0:");
				FunctionUtils.saveEventValues("017", key.append("1").toString(), act.eventParam);
			}
			if (act.accountName != null && act.accountName != "" && !TextUtils.isEmpty(act.accountName)) {
				FunctionUtils.saveEventValues("006", "1", act.eventParam);
			}
			// The temporary uuid is cleared before the screen finishes.
			act.accountManager.setTempUuid("");
			String strToastContent = (String) msg.obj;
			Toast.makeText(act, strToastContent, Toast.LENGTH_LONG).show();
			act.finish();
			break;
		default:
			Log.e("SetPassWordActivityLog", "UnSupport UIHandler msg");
			break;
		}
	}

}
