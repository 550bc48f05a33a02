/*
 * On retry, shows the tag bar and category view again, hides the reload button, and asks the
 * helper to request all guides for the current strategyType.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoMoreRetryListener implements View.OnClickListener {
	private GameInfoMoreListActivity activity;
	
	GameInfoMoreRetryListener(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.tagLayout.setVisibility(View.VISIBLE);
		activity.categoryView.setVisibility(View.VISIBLE);
		activity.reloadButton.setVisibility(View.GONE);
		activity.helper.requestAllStraegty(activity.strategyType);
	}
}
