/* Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): a plain View with the
 * members that the game's launcher calls. No engine runs; UnitySendMessage keeps what it is sent. */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends View {
	/** Messages sent to the game's objects, each "object/method/value". */
	public static final List<String> sentMessages = new ArrayList<String>();
	private final Bundle settings = new Bundle();
	private boolean paused;

	public UnityPlayer(Activity activity) {
		super(activity);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	public static void UnitySendMessage(String gameObject, String method, String value) {
		sentMessages.add(gameObject + "/" + method + "/" + value);
	}

	public Bundle getSettings() {
		return settings;
	}

	public boolean injectEvent(InputEvent event) {
		// Any non-null event counts as handled, where Unity's player passes it to the engine.
		return event != null;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	public boolean isPaused() {
		return paused;
	}

	public void quit() {
		// This only marks the player paused, where Unity's quit ends the player.
		paused = true;
	}

	public void configurationChanged(Configuration config) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}
}
