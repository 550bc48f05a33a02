/*
 * Shows the soft keyboard for the given EditText through the activity's InputMethodManager. Being
 * a Runnable, it can be posted and run later rather than inline.
 */
package com.vivo.sdkplugin.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class ShowSoftInputRunnable implements Runnable {
    private AccountPersonalCenterActivity activity;
    private final EditText editText;

    ShowSoftInputRunnable(AccountPersonalCenterActivity accountPersonalCenterActivity, EditText editText) {
        this.activity = accountPersonalCenterActivity;
        this.editText = editText;
    }

    @Override
    public final void run() {
        ((InputMethodManager) this.activity.getSystemService("input_method")).showSoftInput(this.editText, 1);
    }
}
