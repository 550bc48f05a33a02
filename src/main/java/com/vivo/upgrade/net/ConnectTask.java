/*
 * Adds a hook to NetConnectTask so that Util.appendGreneralInfomation puts the phone's general
 * fields into the request's parameter map.
 */
package com.vivo.upgrade.net;

import android.content.Context;

import com.vivo.upgrade.utils.Util;

import java.util.HashMap;

/**
 * A request to the update server: the caller's parameters plus the phone's general information.
 */
public class ConnectTask extends NetConnectTask {

    public ConnectTask(Context context, String url, HashMap<String, String> params, int connectType) {
        super(context, url, params, connectType);
        // Set in the constructor, so every ConnectTask carries these fields; connect() hands the
        // hook to NetConnectClient.
        setAppendInfo(new NetConnectClient.AppendInfo() {
            @Override
            public void onAppendRequestInfo(Context ctx, HashMap<String, String> map) {
                Util.appendGreneralInfomation(ctx, map);
            }
        });
    }
}
