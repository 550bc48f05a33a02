/*
 * Delays the switch to the game after login. The parent timer's finish calls turnToGame on the
 * held login activity, and each tick only logs the remaining time and the percent.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * Runs 2000 ms with 1000 ms ticks and calls turnToGame at the end.
 */
final class LoginCountdownTimer extends AdvancedCountdownTimer {
    private LoginActivity activity;

    public LoginCountdownTimer(LoginActivity aty, long totalTimes, long overTimes) {
        super(2000, 1000);
        this.activity = aty;
    }

    @Override
    public final void onFinish() {
        this.activity.turnToGame();
    }

    @Override
    public final void onTick(long millisUntilFinished, int percent) {
        // Ticks change no state.
        VivoLog.i("PLUGIN_LoginActivity", "------onTick------:" + millisUntilFinished + " percent: " + percent);
    }
}
