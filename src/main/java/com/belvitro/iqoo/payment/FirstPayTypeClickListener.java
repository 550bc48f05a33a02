package com.belvitro.iqoo.payment;

import android.view.View;

/** The chooser's first row: pays through the channel that the row shows. */
final class FirstPayTypeClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    FirstPayTypeClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PaymentActivity.checkClickInterval(activity)) {
            activity.selectedPayType = activity.payTypeFirstView.getText().toString();
            PaymentActivity.startSelectedPayment(activity);
        }
    }
}
