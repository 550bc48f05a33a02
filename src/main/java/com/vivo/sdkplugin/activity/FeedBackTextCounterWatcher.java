/*
 * Text watcher for feedbackEdit that keeps countText in the form "(n/200)", where n is
 * countInputChars of the trimmed text. When n passes maxInputLength, it cuts the text back.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * 计算输入字符数
 *
 */
final class FeedBackTextCounterWatcher implements TextWatcher {
    private UserFeedBackActivity feedBackActivity;

    FeedBackTextCounterWatcher(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        String editTextCont = this.feedBackActivity.feedbackEdit.getEditableText().toString().trim();
        int textLen = UserFeedBackActivity.countInputChars(this.feedBackActivity, editTextCont);
        if (textLen > this.feedBackActivity.maxInputLength) {
            Log.d("feedback", "feedback_edit---------has reached the limit input number");
            Toast.makeText(this.feedBackActivity.context, UserFeedBackActivity.getToastText(this.feedBackActivity, "question_feedback_format_wrong"), Toast.LENGTH_SHORT).show();
            // The cut keeps the first 200 chars of the trimmed text, so leading and trailing
            // spaces are dropped as well.
            String cutText = editTextCont.substring(0, 200);
            VivoLog.e("ssssssssssssssssssssss:" + cutText.length());
            // setText fires afterTextChanged again, so this method re-enters with the cut text;
            // setSelection then puts the cursor at its end.
            this.feedBackActivity.feedbackEdit.setText(cutText);
            this.feedBackActivity.feedbackEdit.setSelection(cutText.length());
            this.feedBackActivity.countText.setText("(200/200)");
            return;
        }
        // Example: with 57 counted chars the label reads (57/200).
        this.feedBackActivity.countText.setText("(" + textLen + "/200)");
    }
}
