/*
 * Each click builds a fresh PopupMenu anchored at the activity's viewLine, wires the dismiss and
 * item listeners, and then shows it.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.PopupMenu;

final class AccountPopupClickListener implements View.OnClickListener {
    LoginActivity activity;

    AccountPopupClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Replaces any earlier menu, so both listeners must be attached before showAccountPopup
        // runs.
        this.activity.accountPopupMenu = new PopupMenu(this.activity, this.activity.viewLine);
        this.activity.accountPopupMenu.getPopupWindow().setOnDismissListener(new AccountPopupDismissListener(this));
        this.activity.accountPopupMenu.setOnItemSelectedListener(new AccountPopupItemListener(this));
        this.activity.showAccountPopup();
    }
}
