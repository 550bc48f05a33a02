/*
 * connect builds a fresh NetConnectClient from the stored timeout, try count and append hook. It
 * sends to the address NetworkUtilities derives from mUrl, then disconnects. The client reports
 * through response, which passes the connect status and body on to the listener but not the HTTP
 * status code. Setters must be called before connect, since it reads the fields only then.
 */
package com.vivo.upgrade.net;

import android.content.Context;

import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

/**
 * One request over NetConnectClient, run on the calling thread; its outcome (a NetConnectResponse
 * code and the body) goes to the NetResponseListener.
 */
public class NetConnectTask implements NetConnectResponse {

    public interface NetResponseListener {
        void onResponse(boolean isCancel, String content, int connStatus);
    }

    protected Context mContext;
    private String mUrl;
    private HashMap<String, String> mParams;
    private int mConnectType;
    private int mTimeout = 20 * 1000;
    /**
     * connect gives the client mConnectTimes - 1, so the default 3 becomes 2.
     */
    private int mConnectTimes = 3;
    private NetResponseListener mListener;
    private NetConnectClient.AppendInfo mAppendInfo;

    public NetConnectTask(Context context, String url, HashMap<String, String> params, int connectType) {
        mContext = context;
        mUrl = url;
        mParams = params;
        mConnectType = connectType;
    }

    public void setNetResponseListener(NetResponseListener listener) {
        mListener = listener;
    }

    public void setTimeout(int timeout) {
        mTimeout = timeout;
    }

    /** How many times the request is sent at most. */
    public void setConnectTimes(int times) {
        mConnectTimes = times;
    }

    protected void setAppendInfo(NetConnectClient.AppendInfo appendInfo) {
        mAppendInfo = appendInfo;
    }

    /**
     * Runs on the calling thread and disconnects as soon as client.connect returns.
     */
    public void connect() {
        NetConnectClient client = new NetConnectClient(mContext, this, mTimeout);
        client.setTryNum(mConnectTimes - 1);
        client.setAppendInfo(mAppendInfo);
        client.connect(NetworkUtilities.getServerUrl(mUrl), mParams, mConnectType);
        client.disconnect();
    }

    @Override
    public void response(NetConnectClient netClient, int connectStatus, int statusCode, String content) {
        if (mListener != null) {
            // isCancel is always false from this class.
            mListener.onResponse(false, content, connectStatus);
        }
    }
}
