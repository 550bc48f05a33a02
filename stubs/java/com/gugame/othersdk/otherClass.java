/* Stand-in for the gugame ad SDK's aggregator (com.gugame.othersdk.otherClass): plain. It shows no ad;
 * it counts what it was asked, and otherExit calls the exit callback back. */
package com.gugame.othersdk;

import android.app.Activity;
import android.content.Context;

public class otherClass {
	private static final otherClass INSTANCE = new otherClass();
	public boolean initialized;
	public int exitRequests;
	public int adRequests;

	public static otherClass getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		initialized = true;
	}

	public void init(Context context, Activity activity, GuGameOtherInitCallback callback) {
		initialized = true;
	}

	public void showBanner() {
	}

	public void showChaAd(int type) {
		adRequests++;
	}

	public void otherExit(GuGameOtherExitCallback callback) {
		exitRequests++;
		if (callback != null) {
			callback.GuGameExit();
		}
	}

	public void onPuase() {
	}

	public void onResume() {
	}

	public void onDestroy() {
	}
}
