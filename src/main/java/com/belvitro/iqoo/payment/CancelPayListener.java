package com.belvitro.iqoo.payment;

import android.view.View;

/** Closes the card form's dialog. */
final class CancelPayListener implements View.OnClickListener {
    private CardActivity activity;

    CancelPayListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backup_dialog.dismiss();
    }
}
