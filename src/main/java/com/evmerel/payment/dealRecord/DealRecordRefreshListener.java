/*
 * Drives paging for the deal record list: load-more advances the activity's pageIndex and
 * re-queries, while refresh resets to page 1, re-enables pull loading and re-queries.
 */
package com.evmerel.payment.dealRecord;

final class DealRecordRefreshListener implements
		VivoFootRefreshListView.VivoPullRefreshListener {
	private VivoDealRecordActivity activity;

	DealRecordRefreshListener(VivoDealRecordActivity paramVivoDealRecordActivity) {
		this.activity = paramVivoDealRecordActivity;
	}

	public final void onLoadMore() {
		this.activity.pageIndex = (1 + this.activity.pageIndex);
		this.activity.sendDealRequest();
	}

	public final void onRefresh() {
		this.activity.pageIndex = 1;
		this.activity.listView.setPullLoadEnable(true);
		this.activity.sendDealRequest();
	}
}
