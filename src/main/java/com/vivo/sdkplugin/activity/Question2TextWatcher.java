/*
 * Stores the trimmed second custom question as pendingMessage and under key_questions2. It then
 * runs checkQuestions before updateCommitState, so the commit button reflects the new check.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class Question2TextWatcher implements TextWatcher {
    private BindQuestionActivity mThis;

    Question2TextWatcher(BindQuestionActivity activity) {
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
        Log.d("BindQuestionActivityLog", "question2_input_custom" + ".afterTextChanged");
        mThis.pendingMessage = mThis.customQuestion2Input.getEditableText().toString().trim();
        // Cleared input is stored as an empty string rather than removing the key.
        mThis.questionMap.put("key_questions2", mThis.pendingMessage);
        mThis.checkQuestions();
        mThis.updateCommitState();
    }
}
