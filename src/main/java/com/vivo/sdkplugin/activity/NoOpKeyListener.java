/*
 * Dialog key listener that returns false for every key, so the dialog's default key handling,
 * including Back, always applies.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 不处理任何按键的对话框按键监听
 *
 */
final class NoOpKeyListener implements DialogInterface.OnKeyListener {
    NoOpKeyListener(UserFeedBackActivity activity) {
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return false;
    }
}
