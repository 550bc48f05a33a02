/*
 * Timer task that the handler schedules 2000 ms after a 51 reply; it calls startTimer(6) on the
 * Timer's own thread.
 */
package com.vivo.sdkplugin.activity;

import java.util.TimerTask;

final class RegisterOneKeyDelayedTask extends TimerTask {
    private RegisterOneKeyHandler2 handler;

    RegisterOneKeyDelayedTask(RegisterOneKeyHandler2 messging) {
        handler = messging;
    }

    @Override
    public final void run() {
        handler.activity.startTimer(6);
    }
}
