/*
 * Click listener for the set-password screen's close control; like the cancel listener it only
 * finishes the activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetPassWordCloseListener implements View.OnClickListener {
    private SetPassWordActivity activity;

    SetPassWordCloseListener(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

}
