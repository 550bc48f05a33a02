package com.belvitro.iqoo.payment;

import java.util.TimerTask;

/** Lets the card form submit again one second after the last submit. */
final class ResetPayingTask extends TimerTask {
    private CardActivity activity;

    ResetPayingTask(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.paying = false;
    }
}
