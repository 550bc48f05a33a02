/*
 * Applies a choice from the question list dialog to whichever of the three question slots
 * currentQuestionIndex names (1, 2 or 3). For that slot it clears the answer, records the choice
 * in questionMap under key_questions1 to 3 and updates the label. When the last entry is picked,
 * it opens that slot's custom question input instead. For any other entry it hides the custom
 * input and uses isQuestionChosen to reject a clash. Afterwards refreshState runs unless the last
 * entry was picked, and the dialog is always dismissed, so each tap ends the choice.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.View;

final class QuestionChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
	private BindQuestionActivity activity;
	private final String[] choices;

	QuestionChoiceListener(
			BindQuestionActivity bindquestionactivity, String[] array) {
		this.activity = bindquestionactivity;
		this.choices = array;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i,
			boolean flag) {
		// choices must line up with candidateQuestions, because the last entry is found by
		// comparing i with candidateQuestions.size() - 1.
		String questionStr1 = choices[i];
		if (activity.currentQuestionIndex == 1) {
			// questionsLoaded is cleared before the answer is emptied, so the answer watcher's
			// one-time cut does not fire on this setText.
			activity.questionsLoaded = false;
			activity.answer1Input.setText("");
			// For example, with 5 candidates, i == 4 picks the custom entry and shows
			// customInput1Layout.
			if (i == -1 + activity.candidateQuestions.size()) {
				activity.questionMap.put("key_questions1", questionStr1);
				activity.question1Text.setText(questionStr1);
				activity.customInput1Layout.setVisibility(View.VISIBLE);
				activity.customQuestion1Input.requestFocus();
				activity.customQuestion1Input
						.setSelection(activity.customQuestion1Input.length());
			} else {
				// Clearing the custom input fires its own listeners, which is why the clash branch
				// below writes questionMap again.
				activity.questionsLoaded = false;
				activity.customQuestion1Input.setText("");
				activity.customInput1Layout.setVisibility(View.GONE);
				// If the chosen question clashes under this key, code 2 is raised, the label is left
				// unchanged and questionMap gets its question back (clearing the custom field above
				// emptied it).
				if (BindQuestionActivity.isQuestionChosen(activity, "key_questions1",
						questionStr1)) {
					activity.questionMap.put("key_questions1",
							activity.question1Text.getText().toString());
					BindQuestionActivity.showDialogIfAlive(activity, 2);
				} else {
					activity.questionMap.put("key_questions1", questionStr1);
					activity.question1Text.setText(questionStr1);
					activity.answer1Input.requestFocus();
					activity.answer1Input.setSelection(activity.answer1Input
							.length());
				}

			}
		} else if (activity.currentQuestionIndex == 2) {
			// Slot 2 follows the same steps as slot 1, using the key_questions2 entry and the slot
			// 2 views.
			activity.questionsLoaded = false;
			activity.answer2Input.setText("");
			if (i == -1 + activity.candidateQuestions.size()) {
				activity.questionMap.put("key_questions2", questionStr1);
				activity.question2Text.setText(questionStr1);
				activity.customInput2Layout.setVisibility(View.VISIBLE);
				activity.customQuestion2Input.requestFocus();
				activity.customQuestion2Input
						.setSelection(activity.customQuestion2Input.length());
			} else {
				activity.questionsLoaded = false;
				activity.customQuestion2Input.setText("");
				activity.customInput2Layout.setVisibility(View.GONE);
				if (BindQuestionActivity.isQuestionChosen(activity, "key_questions2",
						questionStr1)) {
					// On a clash the current label is written back and dialog 2 is shown, so the
					// slot keeps its earlier question.
					activity.questionMap.put("key_questions2",
							activity.question2Text.getText().toString());
					BindQuestionActivity.showDialogIfAlive(activity, 2);
				} else {
					activity.questionMap.put("key_questions2", questionStr1);
					activity.question2Text.setText(questionStr1);
					activity.answer2Input.requestFocus();
					activity.answer2Input.setSelection(activity.answer2Input
							.length());
				}

			}
		} else if (activity.currentQuestionIndex == 3) {
			// Slot 3 follows the same steps, using key_questions3 and the slot 3 views.
			activity.questionsLoaded = false;
			activity.answer3Input.setText("");
			if (i == -1 + activity.candidateQuestions.size()) {
				activity.questionMap.put("key_questions3", questionStr1);
				activity.question3Text.setText(questionStr1);
				activity.customInput3Layout.setVisibility(View.VISIBLE);
				activity.customQuestion3Input.requestFocus();
				activity.customQuestion3Input
						.setSelection(activity.customQuestion3Input.length());
			} else {
				activity.questionsLoaded = false;
				activity.customQuestion3Input.setText("");
				activity.customInput3Layout.setVisibility(View.GONE);
				if (BindQuestionActivity.isQuestionChosen(activity, "key_questions3",
						questionStr1)) {
					activity.questionMap.put("key_questions3",
							activity.question3Text.getText().toString());
					BindQuestionActivity.showDialogIfAlive(activity, 2);
				} else {
					activity.questionMap.put("key_questions3", questionStr1);
					activity.question3Text.setText(questionStr1);
					activity.answer3Input.requestFocus();
					activity.answer3Input.setSelection(activity.answer3Input
							.length());
				}

			}
		}

		// State is left alone for the custom entry, because its question text is still to be
		// typed.
		if (i != -1 + activity.candidateQuestions.size())
			BindQuestionActivity.refreshState(activity);
		dialoginterface.dismiss();
	}
}
