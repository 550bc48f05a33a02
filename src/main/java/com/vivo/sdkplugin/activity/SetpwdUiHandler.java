/*
 * Handler the set-password screen uses to turn reply codes into UI steps. Every message first
 * closes the loading dialog. Then 13 shows the no-network dialog, and 28 and 27 toast the text in
 * msg.obj and save event records. Whether a SIM is present is read once, in the constructor, so
 * later SIM changes do not alter the event keys. A success (27) also clears the temporary uuid and
 * finishes the screen.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.FunctionUtils;

/**
 * Turns the set-password reply codes into UI actions and event records.
 */
final class SetpwdUiHandler extends Handler {

	private SetpwdActivity activity;
	// Non-null when a SIM card is present.
	private Object simCard;
	// The context the events are saved with.
	private Context eventParam;

	private SetpwdUiHandler(SetpwdActivity act) {
		this.activity = act;
		// getSystemService is called only when hasSimAndEnable is true; the object is used only
		// for its null check.
		this.simCard = FunctionUtils.hasSimAndEnable(act) ? act.getSystemService(Context.TELEPHONY_SERVICE) : null;
		this.eventParam = act;
	}

	SetpwdUiHandler(SetpwdActivity act, byte unused) {
		this(act);
	}

	@Override
	public void handleMessage(Message msg) {
		SetpwdActivity act = activity;
		// Any progress dialog is closed first, whichever message arrives.
		SetpwdActivity.dismissLoadingDialog(act, 0);
		StringBuilder key = null;
		switch (msg.what) {
		case 13:
			Log.d("SetPassWordActivityLog", "Contants.MSG_NETWORK_CONNECT_FAILED");
			SetpwdActivity.showNoNetworkDialog(act, 100);
			break;
		case 28:
			String failResponResult = (String) msg.obj;
			Toast.makeText(act, failResponResult, Toast.LENGTH_LONG).show();
			// The event value records whether a SIM card is present and whether the commit
			// succeeded, for example "sim1:0" for a failure with a SIM.
			if (simCard != null) {
				key = new StringBuilder().append("sim1:");
				FunctionUtils.saveEventValues("017", key.append("0").toString(), eventParam);
			} else {
				key = new StringBuilder().append("sim0:");
				FunctionUtils.saveEventValues("017", key.append("0").toString(), eventParam);
			}
			// Event "006" is saved only when an account name is present.
			if (act.account != null && act.account != "" && !TextUtils.isEmpty(act.account)) {
				FunctionUtils.saveEventValues("006", "0", eventParam);
			}
			break;
		// Success path: event 017 gets ":1" and event 006 gets "1", the opposite of case 28.
		case 27:
			String responResult = (String) msg.obj;
			Toast.makeText(act, responResult, Toast.LENGTH_LONG).show();
			if (simCard != null) {
				key = new StringBuilder().append("sim1:");
				FunctionUtils.saveEventValues("017", key.append("1").toString(), eventParam);
			} else {
				key = new StringBuilder().append("sim0:");
				FunctionUtils.saveEventValues("017", key.append("1").toString(), eventParam);
			}
			if (act.account != null && act.account != "" && !TextUtils.isEmpty(act.account)) {
				FunctionUtils.saveEventValues("006", "1", eventParam);
			}
			// The temporary uuid is cleared before the screen finishes.
			act.accountManager.setTempUuid("");
			String strToastContent = (String) msg.obj;
			Toast.makeText(act, strToastContent, Toast.LENGTH_LONG).show();
			act.finish();
			break;
		// Unknown codes are only logged, after the dialog has already been closed.
		default:
			Log.e("SetPassWordActivityLog", "UnSupport UIHandler msg");
			break;
		}
	}

}
