/*
 * Dialog button listener that opens the system network settings screen via the
 * android.settings.NETWORK_SETTINGS action, started with startActivityForResult and request code
 * 0, which the activity's onActivityResult receives on return.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 网络设置的点击事件
 *
 */
final class NetworkSettingsClickListener implements DialogInterface.OnClickListener {
    private UserFeedBackActivity feedBackActivity;

    NetworkSettingsClickListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        Intent mIntent = new Intent("android.settings.NETWORK_SETTINGS");
        this.feedBackActivity.startActivityForResult(mIntent, 0);
    }
}
