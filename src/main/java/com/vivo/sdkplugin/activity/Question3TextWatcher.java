/*
 * Stores the trimmed third custom question as pendingAccountId and under key_questions3. It then
 * runs checkQuestions before updateCommitState, so the button uses the fresh result.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class Question3TextWatcher implements TextWatcher {
    private BindQuestionActivity mThis;

    Question3TextWatcher(BindQuestionActivity activity) {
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
        Log.d("BindQuestionActivityLog", "question3_input_custom" + "," +
                "afterTextChanged");
        mThis.pendingAccountId = mThis.customQuestion3Input.getEditableText().toString().trim();
        // The entry is overwritten on every edit, so it holds the latest text.
        mThis.questionMap.put("key_questions3", mThis.pendingAccountId);
        mThis.checkQuestions();
        mThis.updateCommitState();
    }
}
