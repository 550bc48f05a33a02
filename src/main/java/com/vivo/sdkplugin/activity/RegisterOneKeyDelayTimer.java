package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

/**
 * A fixed delay after the login notice, after which the login goes to the game.
 */
final class RegisterOneKeyDelayTimer extends AdvancedCountdownTimer {
    private RegisterOneKeyActivity activity;

    public RegisterOneKeyDelayTimer(RegisterOneKeyActivity registeractivity, long millisInFuture,
            long countDownInterval) {
        // Always 2000 ms with 1000 ms ticks. The constructor arguments are ignored.
        super(2000L, 1000L);
        activity = registeractivity;
    }

    @Override
    public final void onFinish() {
        // Called once the 2 s delay has elapsed.
        activity.turnToGame();
    }

    @Override
    public final void onTick(long arg0, int arg1) {
        VivoLog.i("RegisterOneKeyActivity", "------onTick------:" + arg0 + " percent: " + arg1);
    }

}
