/* Stand-in for LCSDK's device identifiers (com.LCSDK.TelephoneUtils), read from Android's own services. */
package com.LCSDK;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

public class TelephoneUtils {
	public static String getIMEI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return String.valueOf(tm.getDeviceId());
		} catch (SecurityException e) {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return String.valueOf(tm.getSubscriberId());
		} catch (SecurityException e) {
			return "";
		}
	}

	/** The manifest's meta-data value under the given key, or "" when it has none. */
	public static String getChannelID(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Object value = info.metaData == null ? null : info.metaData.get(key);
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
