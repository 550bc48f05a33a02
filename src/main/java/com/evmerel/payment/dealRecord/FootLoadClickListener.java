/*
 * Click handler for the list footer that starts loading more records through the list's own
 * startLoadMore.
 */
package com.evmerel.payment.dealRecord;

import android.view.View;

final class FootLoadClickListener implements View.OnClickListener {
	private VivoFootRefreshListView listView;

	FootLoadClickListener(VivoFootRefreshListView paramVivoFootRefreshListView) {
		this.listView = paramVivoFootRefreshListView;
	}

	public final void onClick(View v) {
		this.listView.startLoadMore();
	}
}
