package com.vivo.sdkplugin.activity;

import android.os.Handler;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoLoginParentLayout;

/**
 * When the soft keyboard hides, closes any open popup. The account popup is reopened after 100 ms.
 */
final class SoftInputChangeListener implements VivoLoginParentLayout.onSizeChangeListener {
    LoginActivity activity;

    SoftInputChangeListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override
    public final void onSoftInputChange(Boolean isSoftInputShowing) {
        VivoLog.e("---------onSoftInputChange()-----------visible: " + isSoftInputShowing + " showPopupMenu: " + activity.mPopupShowing);
        if (!isSoftInputShowing.booleanValue() && activity.mPopupShowing) {
            activity.dismissAccountPopup();
            // Delayed so the popup is reopened after the layout has settled without the keyboard.
            new Handler().postDelayed(new SoftInputPopupRunnable(this), 100);
        }
        if (!isSoftInputShowing.booleanValue() && activity.findQuePopupShowing) {
            activity.dismissFindQuePopup();
        }
    }
}
