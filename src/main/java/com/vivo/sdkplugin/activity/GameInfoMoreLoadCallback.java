/*
 * Answers the footer list's load request by fetching more data, one load at a time.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.vivo.sdkplugin.Utils.FooterListView;

final class GameInfoMoreLoadCallback implements FooterListView.LoadCallBack {
	private GameInfoMoreListActivity activity;
	
	GameInfoMoreLoadCallback(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onLoadData() {
		Log.i("VivoGame.GameInfoMoreActivity", "onLoadData" + activity.loadingMore);
		// loadingMore is set before the request, so further triggers return at once until the flag
		// is cleared.
		if (!activity.loadingMore) {
			Log.i("VivoGame.GameInfoMoreActivity", "mIsLoading" + activity.loadingMore);
			activity.loadingMore = true;
			activity.infoType = activity.infoType + 1;

			activity.onLoadDatamore(activity.pageIndex);
		}
	}
	
}
