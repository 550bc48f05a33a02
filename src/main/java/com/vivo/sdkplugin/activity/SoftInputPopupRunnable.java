package com.vivo.sdkplugin.activity;

/**
 * Deferred step posted by SoftInputChangeListener; calls access$600 on the login activity.
 */
final class SoftInputPopupRunnable implements Runnable {
    private SoftInputChangeListener listener;

    SoftInputPopupRunnable(SoftInputChangeListener softInputChangeListener) {
        listener = softInputChangeListener;
    }

    @Override
    public final void run() {
        LoginActivity.access$600(listener.activity);
    }
}
