/*
 * Empties the activity's input field and cancels the given dialog when clicked.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.view.View;

final class SubAccountClearInputListener implements android.view.View.OnClickListener {

	private final Dialog dialog;
	private SubAccountActivity activity;

	SubAccountClearInputListener(SubAccountActivity act, Dialog dialog) {
		this.activity = act;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.inputEdit.setText("");
		// cancel, unlike dismiss, also fires the dialog's cancel listener if one is set.
		dialog.cancel();
	}

}
