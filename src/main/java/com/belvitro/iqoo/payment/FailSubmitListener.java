package com.belvitro.iqoo.payment;

import android.view.View;

/** Closes the card form's dialog. */
final class FailSubmitListener implements View.OnClickListener {
    private CardActivity activity;

    FailSubmitListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.backup_dialog.dismiss();
    }
}
