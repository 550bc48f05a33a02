/*
 * Finishes the activity with result -1, which is Activity.RESULT_OK, when the dialog button is
 * pressed.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class SubAccountExitClickListener implements DialogInterface.OnClickListener {

	private SubAccountActivity activity;

	SubAccountExitClickListener(SubAccountActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.setResult(-1);
		activity.finish();
	}

}
