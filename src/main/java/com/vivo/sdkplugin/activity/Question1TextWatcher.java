/*
 * Keeps the first custom security question in sync with BindQuestionActivity. Each edit saves the
 * trimmed text, reruns checkQuestions and refreshes the commit state. Question2TextWatcher and
 * Question3TextWatcher do the same for their own keys in the shared questionMap.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class Question1TextWatcher implements TextWatcher {
    private BindQuestionActivity mThis;

    Question1TextWatcher(BindQuestionActivity activity) {
        mThis = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed text is stored both as pendingTitle and under "key_questions1"; the check must
        // run before updateCommitState so the button reflects it.
        mThis.pendingTitle = mThis.customQuestion1Input.getEditableText().toString().trim();
        mThis.questionMap.put("key_questions1", mThis.pendingTitle);
        // question1Passed is logged both before and after checkQuestions so the change made by the
        // check can be seen.
        Log.d("BindQuestionActivityLog", "question1_input_custom," + "question1Passed=" +
                mThis.question1Passed);
        mThis.checkQuestions();
        Log.d("BindQuestionActivityLog", "question1_input_custom," + "question1Passed=" +
                mThis.question1Passed);
        mThis.updateCommitState();
    }
}
