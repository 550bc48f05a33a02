/*
 * Drives the visible countdown on the one-key registration screen, writing the seconds left into
 * remainTimeView on each tick. At the end it marks the activity as waiting for the SMS result and
 * moves to another screen unless login was already cancelled.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.VivoLog;

final class RegisterOneKeyCountdownTimer extends AdvancedCountdownTimer {
    private RegisterOneKeyActivity activity;

    public RegisterOneKeyCountdownTimer(RegisterOneKeyActivity registeractivity, long millisInFuture,
            long countDownInterval) {
        // The superclass gets a fixed 30000 ms span and 1000 ms interval, so the initial text of
        // 30 matches the countdown's start.
        super(30000L, 1000L);
        activity = registeractivity;
        activity.remainTimeView.setText(new StringBuilder().append(30)
                .toString());
    }

    @Override
    public final void onFinish() {
        // Both callbacks check isFinishing so a timer outliving the activity does not touch its
        // views.
        if (activity.isFinishing()) {
            VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，定时器不能onFinish了-----------");
        } else {
            VivoLog.i("RegisterOneKeyActivity", "---------onFinish()------requestSucess: -: "
                    + activity.isCancelledLogin);
            // isWaitingSms makes the handler treat later 404 or 51 replies as final failures
            // instead of retrying.
            activity.isWaitingSms = true;
            if (!activity.isCancelledLogin) {
                activity.turnToOtherActivity();
            }
        }
    }

    @Override
    public final void onTick(long arg0, int arg1) {
        if (activity.isFinishing()) {
            VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，定时器不能onTick了-----------");
        } else {
            VivoLog.i("RegisterOneKeyActivity", "millisUntilFinished: " + arg0 + "percent: " + arg1);
            // Integer division truncates, so 29500 ms left shows 29.
            int remainTime = (int) (arg0 / 1000);
            activity.remainTimeView.setText(String.valueOf(remainTime));
        }
    }
}
