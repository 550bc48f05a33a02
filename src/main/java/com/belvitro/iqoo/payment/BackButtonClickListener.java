package com.belvitro.iqoo.payment;

import android.view.View;

/** The title's back icon: cancels the payment (6001). */
final class BackButtonClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    BackButtonClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cancelPayment();
    }
}
