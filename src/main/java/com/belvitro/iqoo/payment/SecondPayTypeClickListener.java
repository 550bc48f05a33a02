package com.belvitro.iqoo.payment;

import android.view.View;

/** The chooser's second row: pays through the channel that the row shows. */
final class SecondPayTypeClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    SecondPayTypeClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PaymentActivity.checkClickInterval(activity)) {
            activity.selectedPayType = activity.payTypeSecondView.getText().toString();
            PaymentActivity.startSelectedPayment(activity);
        }
    }
}
