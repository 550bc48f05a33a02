/*
 * Any click on the attached view asks AccountPersonalCenterActivity to show dialog id 2; the view
 * itself is not inspected.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class PersonalCenterCommandClickListener implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    PersonalCenterCommandClickListener(AccountPersonalCenterActivity accountPersonalCenterActivity) {
        this.activity = accountPersonalCenterActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showDialogSafely(2);
    }
}
