package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Sends the submit click to the activity's buttonClick.
 */
final class SubmitClickListener implements View.OnClickListener {
    private CommitUserContactActivity mThis;

    SubmitClickListener(CommitUserContactActivity activity) {
        mThis = activity;
    }

    @Override
    public void onClick(View v) {
        mThis.buttonClick();
    }
}
