/*
 * Watches answer field 3 of BindQuestionActivity in the same two-step way as the other answer
 * watchers. onTextChanged arms a one-time cut while question3Unchanged is set, storing the start
 * and length of the inserted text in the shared changeStart and pendingRequestCode.
 * afterTextChanged keeps only that inserted text, or clears the field when the length is 0. It
 * then sets answer3Passed from checkAnswer and refreshes the commit state.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;

final class Answer3Watcher implements TextWatcher {
	private BindQuestionActivity activity;

	Answer3Watcher(BindQuestionActivity bindquestionactivity) {
		this.activity = bindquestionactivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (activity.questionsLoaded) {
			activity.answer3Input
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			// The flag must be reset before setText, because setText calls this watcher again and
			// would otherwise repeat the cut.
			activity.questionsLoaded = false;
			if (activity.pendingRequestCode == 0)
				activity.answer3Input.setText("");
			else {
				// For example, pasting "ab" at position 0 gives substring(0, 2) = "ab" and the
				// cursor at 2.
				activity.answer3Input.setText(s.toString().substring(
						activity.changeStart,
						activity.changeStart + activity.pendingRequestCode));
				activity.answer3Input
						.setSelection(activity.pendingRequestCode);
			}
		}
		Log.d("BindQuestionActivityLog", "answer3_input,afterTextChanged");
		BindQuestionActivity localBindQuestionActivity = activity;
		// This runs after the cut, so the result matches the shown text.
		boolean bool = BindQuestionActivity.checkAnswer(localBindQuestionActivity, activity.answer3Input, 0);
		activity.answer3Passed = bool;
		activity.updateCommitState();
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		if (activity.question3Unchanged) {
			activity.pendingRequestCode = paramInt3;
			activity.changeStart = paramInt1;
			activity.questionsLoaded = true;
			activity.question3Unchanged = false;
		}
	}
}
