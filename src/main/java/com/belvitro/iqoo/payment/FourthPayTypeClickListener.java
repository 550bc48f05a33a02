package com.belvitro.iqoo.payment;

import android.view.View;

/** The chooser's fourth row: pays through the channel that the row shows. */
final class FourthPayTypeClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    FourthPayTypeClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PaymentActivity.checkClickInterval(activity)) {
            activity.selectedPayType = activity.payTypeFourthView.getText().toString();
            PaymentActivity.startSelectedPayment(activity);
        }
    }
}
