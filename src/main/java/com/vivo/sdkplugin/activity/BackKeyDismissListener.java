/*
 * Dialog key listener that cancels the dialog on Back and reports that key as consumed; the
 * activity argument is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 *  取消对话框的回退按钮处理类
 *
 */
final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    BackKeyDismissListener(UserFeedBackActivity activity) {
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Any key but Back is passed on unhandled.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // cancel() rather than dismiss(), so a cancel listener set on the dialog also runs.
        dialog.cancel();
        return true;
    }
}
