/*
 * Click listener for the submit button that hands the activity to the static
 * SetPassWordActivity.submitPassword.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SetPassWordSubmitListener implements View.OnClickListener {
    private SetPassWordActivity activity;

    SetPassWordSubmitListener(SetPassWordActivity setpasswordactivity) {
        activity = setpasswordactivity;
    }

    @Override
    public final void onClick(View v) {
        SetPassWordActivity.submitPassword(activity);
    }

}
