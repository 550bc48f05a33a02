/*
 * getConnectionType defers to NetworkUtilities; getConnectionTypeName reads the active NetworkInfo
 * itself and names only connected Wi-Fi and mobile networks.
 */
package com.vivo.upgrade.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.sdkplugin.net.NetworkUtilities;

/**
 * The active network: its type (0 none, 1 mobile, 2 Wi-Fi) and its name as the update server
 * wants it.
 */
public class NetUtils {
    public static int getConnectionType(Context context) {
        return NetworkUtilities.getConnectionType(context);
    }

    public static String getConnectionTypeName(Context context) {
        String connectTypeName = null;
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            // An active network that is not yet CONNECTED counts as none and gives null, like
            // having no active network.
            if (info.getState() != NetworkInfo.State.CONNECTED) {
                return null;
            }
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                connectTypeName = info.getTypeName();
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                // Joins extra info and subtype: for example internet and LTE give internet_LTE,
                // and a null extra info gives null_LTE.
                connectTypeName = info.getExtraInfo() + "_" + info.getSubtypeName();
            }
        }
        return connectTypeName;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
