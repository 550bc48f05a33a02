/*
 * Click handler for the personal-center activity that opens the deal-record activity, using that
 * activity's context field to build the intent.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

import com.evmerel.payment.dealRecord.VivoDealRecordActivity;

final class DealRecordClickListener implements View.OnClickListener {
    private AccountPersonalCenterActivity activity;

    DealRecordClickListener(AccountPersonalCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity.context, VivoDealRecordActivity.class));
    }
}
