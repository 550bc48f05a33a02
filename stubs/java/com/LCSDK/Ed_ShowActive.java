/* Stand-in for LCSDK's Wi-Fi MAC reader (com.LCSDK.Ed_ShowActive), read from Android's Wi-Fi service. */
package com.LCSDK;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class Ed_ShowActive {
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
		return info == null ? "" : String.valueOf(info.getMacAddress());
	}
}
