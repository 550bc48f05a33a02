/*
 * Moves the find-password flow on to another security question when retry is pressed, and reopens
 * the answer dialog with type 3.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

final class FindPasswordRetryDialogListener implements
		DialogInterface.OnClickListener {
	private FindPasswordActivity activity;
	
	
	FindPasswordRetryDialogListener(FindPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Bundle data = new Bundle();
		Log.d("FindPasswordActivity", "question_num=" + activity.questionIndex
				+ ", bbkAccountManager.getQuestionNum(questions)=" + activity.accountManager.getQuestionNum(activity.questionKey));
		// The index advances only while it is below both 3 and the account's question count; e.g.
		// with 2 questions, index 1 becomes 2, and from index 2 restartQuestionIndex is called
		// instead.
		if (activity.questionIndex < 3
				&& activity.questionIndex < activity.accountManager
						.getQuestionNum(activity.questionKey)) {
			activity.questionIndex += 1;
			data.putInt("type", 3);
			FindPasswordActivity.showAnswerDialog(activity, 4, data);
		} else {
			FindPasswordActivity.restartQuestionIndex(activity);
			data.putInt("type", 3);
			FindPasswordActivity.showAnswerDialog(activity, 4, data);
		}
		dialog.dismiss();
	}
	
}
