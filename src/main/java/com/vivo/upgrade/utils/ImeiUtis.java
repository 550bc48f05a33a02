/*
 * Reads the device id through TelephonyManager; a missing permission or service throws, which is
 * logged and turned into null.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The phone's IMEI; null when it can't be read.
 */
public class ImeiUtis {
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDeviceId();
        } catch (Exception e) {
            DebugLog.e("Upgrade.ImeiUtis", "getImei failed", e);
            return null;
        }
    }
}
