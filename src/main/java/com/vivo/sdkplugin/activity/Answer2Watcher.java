/*
 * Watches answer field 2 of BindQuestionActivity. On the first edit after question2Unchanged is
 * set, onTextChanged records the insert start and length in the shared changeStart and
 * pendingRequestCode and sets questionsLoaded. afterTextChanged then replaces the field with only
 * the inserted text, or empties it when the length is 0. Only after that does it recompute
 * answer2Passed with checkAnswer and call updateCommitState.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;

final class Answer2Watcher implements TextWatcher {
	private BindQuestionActivity activity;
	Answer2Watcher(BindQuestionActivity bindquestionactivity) {
		this.activity = bindquestionactivity;

	}

	@Override
	public final void afterTextChanged(Editable s) {
		Log.d("BindQuestionActivityLog", "answer2_input,afterTextChanged");

		if (activity.questionsLoaded) {
			activity.answer2Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			// The flag is cleared before setText, so the watcher call that setText triggers skips
			// this block.
			activity.questionsLoaded = false;
			if (activity.pendingRequestCode == 0)
				activity.answer2Input.setText("");
			else {
				// For example, with start 4 and count 2, the text becomes characters 4 to 5 and
				// the cursor sits at 2.
				activity.answer2Input.setText(s.toString().substring(
						activity.changeStart,
						activity.changeStart + activity.pendingRequestCode));
				activity.answer2Input
						.setSelection(activity.pendingRequestCode);
			}
		}
		// The validation runs after any cut, so answer2Passed reflects the text the field finally
		// shows.
		BindQuestionActivity localBindQuestionActivity = activity;
		boolean bool = BindQuestionActivity.checkAnswer(localBindQuestionActivity, activity.answer2Input, 0);
		activity.answer2Passed = bool;
		activity.updateCommitState();

	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		if (activity.question2Unchanged) {
			activity.pendingRequestCode = paramInt3;
			activity.changeStart = paramInt1;
			activity.questionsLoaded = true;
			activity.question2Unchanged = false;
		}
	}
}
