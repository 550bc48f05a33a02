/*
 * Marks question 3 of BindQuestionActivity as passed unless its trimmed label equals
 * customQuestionLabel, and then calls updateCommitState.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class Question3Watcher implements TextWatcher {
	private BindQuestionActivity activity;

	Question3Watcher(BindQuestionActivity bindquestionactivity) {
		this.activity = bindquestionactivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		Log.d("BindQuestionActivityLog", "question3_input,afterTextChanged");
		// The label view is read directly, and trimming makes padded text compare equal to
		// customQuestionLabel.
		String text = activity.question3Text.getEditableText().toString()
				.trim();
		if (activity.customQuestionLabel.equals(text))
			activity.question3Passed = false;
		else {
			activity.question3Passed = true;
		}

		activity.updateCommitState();
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}
}
