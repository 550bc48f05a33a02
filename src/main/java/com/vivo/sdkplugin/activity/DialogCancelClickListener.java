/*
 * Dialog button listener that cancels the dialog on any button press; the activity argument is not
 * kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

/**
 * 按钮的点击事件
 *
 */
final class DialogCancelClickListener implements DialogInterface.OnClickListener {
    DialogCancelClickListener(UserFeedBackActivity activity) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
