/*
 * Click handler that finishes the detail activity it was built with, whichever view was clicked,
 * closing that screen.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;

final class DealDetailCloseListener implements View.OnClickListener {
	private VivoDealRecordDetailActivity activity;
	DealDetailCloseListener(VivoDealRecordDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View arg0) {
		this.activity.finish();
	}
	
}
