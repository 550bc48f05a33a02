package com.belvitro.iqoo.payment;

import android.view.View;

/** The continue-paying dialog's confirm button: submits the card and closes the dialog. */
final class ContinuePayListener implements View.OnClickListener {
    private CardActivity activity;

    ContinuePayListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startPayment();
        activity.backup_dialog.dismiss();
    }
}
