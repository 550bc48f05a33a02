/* Stand-in for the gugame ad and billing SDK's entry (com.gugame.gusdk.GuGame): plain; it shows no ad and sells nothing. */
package com.gugame.gusdk;

import android.app.Activity;
import android.content.Context;

public class GuGame {
	private static final GuGame INSTANCE = new GuGame();
	public static GuGame getInstance() {
		return INSTANCE;
	}

	public void init(Activity activity, Context context, boolean showAd, boolean debug, BuyInfoCallback callback) {
		if (callback != null) {
			callback.onCreateAfter();
		}
	}
}
