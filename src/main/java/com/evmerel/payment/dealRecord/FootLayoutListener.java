/*
 * Records the footer view's height on the list once layout has measured it, then unregisters
 * itself so later layout passes do not run it again.
 */
package com.evmerel.payment.dealRecord;

import android.view.ViewTreeObserver;

final class FootLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private VivoFootRefreshListView listView;

	FootLayoutListener(VivoFootRefreshListView paramVivoFootRefreshListView) {
		this.listView = paramVivoFootRefreshListView;
	}

	public final void onGlobalLayout() {
		this.listView.footerHeight = this.listView.footerView.getHeight();
		this.listView.getViewTreeObserver()
				.removeGlobalOnLayoutListener(this);
	}
}
