package com.vivo.upgrade.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The active network: its type (0 none, 1 mobile, 2 Wi-Fi) and its name as the update server
 * wants it.
 */
public class NetUtils {
    public static final int CONNECTION_TYPE_NULL = 0;
    public static final int CONNECTION_TYPE_MOBILE = 1;
    public static final int CONNECTION_TYPE_WIFI = 2;

    public static int getConnectionType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return CONNECTION_TYPE_NULL;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? CONNECTION_TYPE_WIFI
                : CONNECTION_TYPE_MOBILE;
    }

    public static String getConnectionTypeName(Context context) {
        String connectTypeName = null;
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            if (info.getState() != NetworkInfo.State.CONNECTED) {
                return null;
            }
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                connectTypeName = info.getTypeName();
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                connectTypeName = info.getExtraInfo() + "_" + info.getSubtypeName();
            }
        }
        return connectTypeName;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
