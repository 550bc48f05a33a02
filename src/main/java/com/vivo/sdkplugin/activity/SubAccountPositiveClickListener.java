/*
 * On the notice dialog's confirm button, opens registration in visitor mode for a result with
 * request code 9.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;

import com.vivo.sdkplugin.TempNoticeDialog;

final class SubAccountPositiveClickListener implements TempNoticeDialog.PositiveClickListener {

	private SubAccountActivity activity;

	SubAccountPositiveClickListener(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick() {
		SubAccountActivity act = activity;
		// The intent is built from the activity's self field as its context.
		Intent intent = new Intent(act.self, RegisterActivity.class);
		intent.putExtra("visitor", true);
		act.startActivityForResult(intent, 9);
	}

}
