/*
 * Validates answer field 1 of BindQuestionActivity on every edit, and on the first edit after the
 * activity arms it, cuts the field down to only the inserted text. onTextChanged, only while
 * question1Unchanged is set, stores the insert start and length in changeStart and
 * pendingRequestCode, sets questionsLoaded and clears question1Unchanged so this happens once.
 * afterTextChanged recomputes answer1Passed with checkAnswer, calls updateCommitState, and then
 * applies the pending cut. The fields changeStart, pendingRequestCode and questionsLoaded are also
 * written by the other two answer watchers.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.Log;

final class Answer1Watcher implements TextWatcher {
	private BindQuestionActivity activity;
	Answer1Watcher(BindQuestionActivity bindquestionactivity) {
		this.activity=bindquestionactivity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		Log.d("BindQuestionActivityLog", "answer1_input,addTextChangedListener");
		BindQuestionActivity localBindQuestionActivity = activity;
		boolean bool = BindQuestionActivity.checkAnswer(localBindQuestionActivity, activity.answer1Input, 0);
		activity.answer1Passed = bool;
		activity.updateCommitState();
		if (activity.questionsLoaded) {
			activity.answer1Input
					.setTransformationMethod(HideReturnsTransformationMethod
							.getInstance());
			// questionsLoaded is cleared before setText because setText re-enters this watcher,
			// and the nested call then only re-validates the new text.
			activity.questionsLoaded = false;
			// A change of length zero, such as a deletion, empties the field.
			if (activity.pendingRequestCode == 0) {
				activity.answer1Input.setText("");
			} else{
				// Example: pasting "xyz" after "ab" gives start 2 and count 3, so the field
				// becomes substring(2, 5) = "xyz" with the cursor at 3.
				activity.answer1Input.setText(s.toString().substring(
								activity.changeStart,
								activity.changeStart
										+ activity.pendingRequestCode));
				activity.answer1Input
						.setSelection(activity.pendingRequestCode);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
	}

	@Override
	public final void onTextChanged(CharSequence paramCharSequence,
			int paramInt1, int paramInt2, int paramInt3) {
		if (activity.question1Unchanged) {
			activity.pendingRequestCode = paramInt3;
			activity.changeStart = paramInt1;
			activity.questionsLoaded = true;
			activity.question1Unchanged = false;
		}
		StringBuilder log = new StringBuilder();
		log.append("onTextChanged");
		log.append("start");
		log.append(paramInt1);
		log.append("count");
		log.append(paramInt3);
		log.append("before");
		log.append(paramInt2);
		Log.i("BindQuestionActivityLog", log.toString());
	}
}
