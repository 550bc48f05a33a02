package com.vivo.sdkplugin.activity;

/**
 * Does nothing when run; the activity argument is not kept.
 */
final class GameInfoMoreNoopRunnable implements Runnable{

	GameInfoMoreNoopRunnable(GameInfoMoreListActivity activity) {
	}
	
	@Override
	public final void run() {
	}
}
