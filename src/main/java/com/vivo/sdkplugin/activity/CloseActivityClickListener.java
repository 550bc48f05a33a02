/*
 * Click listener that finishes CommitUserContactActivity without setting a result.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener {
    private CommitUserContactActivity mThis;

    CloseActivityClickListener(CommitUserContactActivity activity) {
        mThis = activity;
    }

    @Override
    public void onClick(View v) {
        mThis.finish();
    }
}
