/*
 * Static shims: the big-window call shows the AssistWindowManager singleton's panel, and the
 * small-window removal hides its button.
 */
package com.vivo.assist;

import android.content.Context;

/**
 * Window helper of FloatWindowSmallView: the big window is the assist panel, the small window the
 * assist button.
 */
public class MyWindowManager {

	public static void createBigWindow(Context context) {
		AssistWindowManager.getInstance(context).showAssistPanel();
	}

	public static void removeSmallWindow(Context context) {
		AssistWindowManager.getInstance(context).hideAssistButton();
	}
}
