/*
 * Stores the trimmed answer from the dialog on the activity, then reopens the answer dialog with
 * type 5 when it is empty, or sends request 19 otherwise.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

final class FindPasswordAnswerDialogListener implements
		DialogInterface.OnClickListener {
	private FindPasswordActivity activity;
	private final EditText input;
	
	FindPasswordAnswerDialogListener(FindPasswordActivity activity , EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle data = new Bundle();
		activity.answer = input.getEditableText().toString().trim();
		if (TextUtils.isEmpty(activity.answer)) {
			data.putInt("type", 5);
			FindPasswordActivity.showAnswerDialog(activity, 4, data);
		} else {
			FindPasswordActivity.sendRequest(activity, 19);
		}
		// Dismissed in both branches, after the follow-up dialog or request has been started.
		dialog.dismiss();
	}

}
