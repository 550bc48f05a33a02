/*
 * Click handler that closes the deal record detail screen by finishing the activity passed to its
 * constructor.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;

final class DealDetailBackListener implements View.OnClickListener

{
	private VivoDealRecordDetailActivity activity;
	DealDetailBackListener(VivoDealRecordDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0){
		activity.finish();
	}

}
