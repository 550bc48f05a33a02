/*
 * Listens for package installs while a single payment waits for the plugin. When the plugin
 * package appears, it stops listening and posts DelayedSinglePayRunnable to run 4 seconds later,
 * which re-launches the payment. VivoPaymentManager registers the shared instance and sets
 * pendingSinglePayContext.
 */
package com.evmerel.payment.payment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

final class PackageAddedReceiver extends BroadcastReceiver {
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		String dataString = intent.getDataString();
		Log.d("VivoPaymentManager", "package = " + dataString + " action = " + action);

		// The match is a substring test on the "package:" data URI, so any package name that
		// contains the plugin name also passes. The null check on the pending context stops a
		// stale registration from replaying a payment.
		if (action.equals("android.intent.action.PACKAGE_ADDED") && dataString.contains("com.vivo.sdkplugin") && (VivoPaymentManager.pendingSinglePayContext != null)) {
			// Unregisters before posting, so a second install broadcast cannot queue a second
			// payment.
			context.unregisterReceiver(VivoPaymentManager.packageAddedReceiver);
			new Handler().postDelayed(new DelayedSinglePayRunnable(this),4000);
		}

	}
}
