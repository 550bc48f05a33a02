package com.belvitro.iqoo.payment;

import android.view.View;

/** The chooser's third row: pays through the channel that the row shows. */
final class ThirdPayTypeClickListener implements View.OnClickListener {
    private PaymentActivity activity;

    ThirdPayTypeClickListener(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (PaymentActivity.checkClickInterval(activity)) {
            activity.selectedPayType = activity.payTypeThirdView.getText().toString();
            PaymentActivity.startSelectedPayment(activity);
        }
    }
}
