/* Stand-in for the UnionPay payment SDK (com.unionpay), which no registry serves: starts the SDK's pay
 * screen for the order's transaction number (tn); the screen answers through onActivityResult. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {
	/** The request code of the pay screen, as the SDK uses it. */
	public static final int REQUEST_CODE = 10;

	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
			String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
