package com.belvitro.iqoo.payment;

import android.view.View;

/** The chooser's fifth row: pays through the channel that the row shows. */
final class FifthPayTypeClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    FifthPayTypeClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PaymentActivity.checkClickInterval(activity)) {
            activity.selectedPayType = activity.payTypeFifthView.getText().toString();
            PaymentActivity.startSelectedPayment(activity);
        }
    }
}
