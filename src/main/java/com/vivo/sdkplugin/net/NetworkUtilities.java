/*
 * Static helpers over the platform connectivity service and Transfer's address rewriting; they
 * keep no state.
 */
package com.vivo.sdkplugin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current connection: 0 when there is none, 1 for mobile data and 2 for Wi-Fi (the value
 * ManageAccountReceiver waits for before it uploads); and the address a request really goes to.
 */
public class NetworkUtilities {
	public static final int CONNECTION_TYPE_NULL = 0;

	/**
	 * The URL with its scheme, host and port replaced by the `sdk.server` system property when that
	 * is set (path and query kept); otherwise the URL as given.
	 */
	public static String getServerUrl(String url) {
		// Delegates to Transfer.resolve, so this gives exactly the address a request is sent to.
		return Transfer.resolve(url);
	}

	public static int getConnectionType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network, or a network not yet connected all give 0.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return CONNECTION_TYPE_NULL;
		}
		// Every connected type other than Wi-Fi is reported as 1.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}
}
