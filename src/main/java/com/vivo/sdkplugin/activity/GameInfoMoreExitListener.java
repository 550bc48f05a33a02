/*
 * Finishes the game info list activity when its view is clicked, the same action as the close
 * listener.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class GameInfoMoreExitListener implements View.OnClickListener {
	private GameInfoMoreListActivity activity;
	
	GameInfoMoreExitListener(GameInfoMoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View view) {
		activity.finish();
	}
}
