/*
 * Holds the activity reference so the static submitContact can act on it; the clicked view is not
 * used.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

/**
 * Sends the submit click to the activity's submitContact.
 */
final class SubmitClickListener implements View.OnClickListener {
    private CommitUserContactActivity mThis;

    SubmitClickListener(CommitUserContactActivity activity) {
        mThis = activity;
    }

    @Override
    public void onClick(View v) {
        CommitUserContactActivity.submitContact(mThis);
    }
}
