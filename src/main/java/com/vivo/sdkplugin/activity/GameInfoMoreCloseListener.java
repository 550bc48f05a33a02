/*
 * Click handler that finishes the game info list activity, closing the screen with no other work
 * here.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoMoreCloseListener implements View.OnClickListener{
	private GameInfoMoreListActivity activity;
	
	GameInfoMoreCloseListener(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
