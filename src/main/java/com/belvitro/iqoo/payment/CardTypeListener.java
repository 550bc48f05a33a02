package com.belvitro.iqoo.payment;

import android.content.DialogInterface;

/** The amount list: puts the chosen amount in the amount field. */
final class CardTypeListener implements DialogInterface.OnClickListener {
    private CardActivity activity;
    private String[] items;

    CardTypeListener(CardActivity activity, String[] items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.amountInput.setText(items[which]);
    }
}
