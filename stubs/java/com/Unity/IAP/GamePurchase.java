/* Stand-in for Unity IAP's purchase entry (com.Unity.IAP.GamePurchase): plain; it sells nothing. */
package com.Unity.IAP;

import android.app.Activity;

public class GamePurchase {
	private static final GamePurchase INSTANCE = new GamePurchase();
	private Activity context;

	public static GamePurchase Instance() {
		return INSTANCE;
	}

	public void RegisterContext(Activity activity) {
		context = activity;
	}

	public void Init(Activity activity) {
		if (activity instanceof IPurchase) {
			((IPurchase) activity).OnInitFinish(0);
		}
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void onDestroy() {
		context = null;
	}
}
