package com.vivo.sdkplugin.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current connection: 0 when there is none, 1 for mobile data and 2 for Wi-Fi (the value
 * ManageAccountReceiver waits for before it uploads).
 */
public class NetworkUtilities {
	public static final int CONNECTION_TYPE_NULL = 0;

	public static int getConnectionType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return CONNECTION_TYPE_NULL;
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 1;
	}
}
