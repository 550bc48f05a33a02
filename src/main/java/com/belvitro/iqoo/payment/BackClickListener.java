package com.belvitro.iqoo.payment;

import android.view.View;

/** The card form's back icon: closes the form and returns to the chooser. */
final class BackClickListener implements View.OnClickListener {
    private CardActivity activity;

    BackClickListener(CardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
