package com.belvitro.iqoo.payment;

import java.util.TimerTask;

/** Lets the chooser start another payment one second after the last one began. */
final class PayingResetTask extends TimerTask {
    private PaymentActivity activity;

    PayingResetTask(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PaymentActivity.resetPaying(activity, false);
    }
}
