package com.vivo.sdkplugin.activity;

/**
 * Deferred step posted by SoftInputChangeListener; reopens the account popup on the login activity.
 */
final class SoftInputPopupRunnable implements Runnable {
    private SoftInputChangeListener listener;

    SoftInputPopupRunnable(SoftInputChangeListener softInputChangeListener) {
        listener = softInputChangeListener;
    }

    @Override
    public final void run() {
        listener.activity.showAccountPopup();
    }
}
