/*
 * Timer task for the 404 retry that prepares a Looper on the Timer thread before calling
 * startTimer(6), then runs that loop.
 */
package com.vivo.sdkplugin.activity;

import android.os.Looper;

import java.util.TimerTask;

final class RegisterOneKeyLooperTask extends TimerTask {
    private RegisterOneKeyHandler2 handler;

    RegisterOneKeyLooperTask(RegisterOneKeyHandler2 messManger) {
        handler = messManger;
    }

    @Override
    public final void run() {
        Looper.prepare();
        handler.activity.startTimer(6);
        // loop() blocks until the looper quits, so this Timer thread stays occupied after the
        // call.
        Looper.loop();
    }
}
