/*
 * Click handler for the personal-center activity that starts the user-info activity for a result
 * under request code 1111, so the owning activity can tell that reply apart.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class PersonalCenterUserInfoListener implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    PersonalCenterUserInfoListener(AccountPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The intent carrying the extra is built but not the one started
        new Intent(this.activity.context, VivoUserInfoActivity.class).putExtra("isSinglePay", false);
        this.activity.startActivityForResult(new Intent(this.activity.context, VivoUserInfoActivity.class), 1111);
    }
}
