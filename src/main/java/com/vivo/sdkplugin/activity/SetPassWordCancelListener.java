/*
 * Click listener that leaves the set-password screen by finishing its activity; no input is
 * checked or saved here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetPassWordCancelListener implements View.OnClickListener {
    private SetPassWordActivity activity;

    SetPassWordCancelListener(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
