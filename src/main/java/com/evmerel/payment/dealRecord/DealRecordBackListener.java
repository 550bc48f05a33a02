/*
 * Click handler that finishes the deal record list activity given at construction, closing that
 * screen whatever view was clicked.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;

final class DealRecordBackListener implements View.OnClickListener {
	private VivoDealRecordActivity activity;

	DealRecordBackListener(VivoDealRecordActivity paramVivoDealRecordActivity) {
		this.activity = paramVivoDealRecordActivity;
	}

	public final void onClick(View v) {
		this.activity.finish();
	}
}
