/*
 * Shows the loaded items in the result list and hides the reload button.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoMoreRefreshRunnable implements Runnable{
	private GameInfoMoreListActivity activity;
	/**
	 * When false, run also removes the list footer and turns off its loading and need flags.
	 */
	private final boolean loadingMore;
	
	GameInfoMoreRefreshRunnable(GameInfoMoreListActivity activity, boolean loadingMore) {
		this.activity = activity;
		this.loadingMore = loadingMore;
	}
	@Override
	public final void run() {
		activity.reloadButton.setVisibility(View.GONE);
		activity.searchResultListView.setVisibility(View.VISIBLE);
		activity.adapter.setData(activity.items);
		activity.adapter.notifyDataSetChanged();
		if (!loadingMore) {
			activity.searchResultListView.removeFooter();
			activity.searchResultListView.setFooterViewLoading(false);
			activity.searchResultListView.setNeedFooterView(false);
		}
	}
}
