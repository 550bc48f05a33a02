/*
 * Click handler that closes the deal record list by finishing the activity it holds, ignoring
 * which view was clicked.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;

final class DealRecordCloseListener implements View.OnClickListener {
	private VivoDealRecordActivity activity;

	DealRecordCloseListener(VivoDealRecordActivity paramVivoDealRecordActivity) {
		this.activity = paramVivoDealRecordActivity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
