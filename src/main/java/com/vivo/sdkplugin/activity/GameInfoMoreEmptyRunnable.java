/*
 * Shows the empty-result state: hides the result list and turns the reload button into a
 * non-clickable label saying no matching guide was found.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

final class GameInfoMoreEmptyRunnable implements Runnable {
	private GameInfoMoreListActivity activity;
	
	GameInfoMoreEmptyRunnable(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Log.i("VivoGame.GameInfoMoreActivity", "mHandler" + activity.loadingMore);
		activity.searchResultListView.setVisibility(View.GONE);
		activity.reloadButton.setText("搜索不到你要的攻略");
		// Clearing the background makes the button read as plain text.
		activity.reloadButton.setBackground(null);
		activity.reloadButton.setVisibility(View.VISIBLE);
		activity.reloadButton.setClickable(false);
	}
}
