package com.vivo.sdkplugin.Utils;

import android.text.TextUtils;
import android.util.Log;

import com.huanju.data.content.raw.info.HjAlbumInfo;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;

import java.util.List;

/**
 * Receives the result of an item-list request and routes it, tagged with a type, to HJDataUtil's
 * listeners. In single mode the one listItemListener gets it. In map mode the listener stored in
 * listItemListeners under key gets it. Each callback checks closed first and drops the result once
 * the util is closed, then logs, then dispatches. A missing listener, an empty key or an empty map
 * leaves the result undelivered, with only a log line.
 */
final class RequestListListener implements IHjRequestItemListListener {
    /**
     * Set only by the map-mode constructor; null in single mode.
     */
    private String key;
    /**
     * Passed back unchanged to the receiving listener with every result.
     */
    private int type;
    private HJDataUtil util;
    /**
     * Selects the dispatch route: false sends results to listItemListener, true looks up
     * listItemListeners by key.
     */
    private boolean useListenerMap;

    /**
     * Single mode: the type comes from the argument and key stays null.
     */
    public RequestListListener(HJDataUtil util, int i) {
        this.util = util;
        this.useListenerMap = false;
        this.type = i;
    }

    /**
     * Map mode: type is fixed at 2 whatever int is passed, and useListenerMap ends true after the
     * first false assignment is overwritten.
     */
    public RequestListListener(HJDataUtil util, int i, String str) {
        this.util = util;
        this.useListenerMap = false;
        this.type = 2;
        this.key = str;
        this.useListenerMap = true;
    }

    @Override
    public final void onEmpty() {
        if (this.util.closed) {
            Log.i("VivoGame.HJDataUtil", "onEmpty: is destroy");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onEmpty: type ");
        sb.append(this.type);
        Log.e("VivoGame.HJDataUtil", sb.toString());
        // Only the type reaches the listener; the empty result carries no data.
        if (!this.useListenerMap) {
            if (this.util.listItemListener != null) {
                this.util.listItemListener.onEmpty(this.type);
            }
        } else if (!TextUtils.isEmpty(this.key) && this.util.listItemListeners != null && !this.util.listItemListeners.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onEmpty: key ");
            sb2.append(this.key);
            Log.i("VivoGame.HJDataUtil", sb2.toString());
            HJDataUtil.RequestListItemListener hjRequestItemListListener = (HJDataUtil.RequestListItemListener) this.util.listItemListeners.get(this.key);
            if (hjRequestItemListListener != null) {
                hjRequestItemListListener.onEmpty(this.type);
            }
        }
    }

    @Override
    public final void onFailed(int i, int i2, String str) {
        if (this.util.closed) {
            Log.i("VivoGame.HJDataUtil", "onFailed: is destroy");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onFailed: type ");
        sb.append(this.type);
        sb.append(" ");
        sb.append(i);
        sb.append(" ");
        sb.append(i2);
        sb.append(" ");
        sb.append(str);
        Log.e("VivoGame.HJDataUtil", sb.toString());
        if (!this.useListenerMap) {
            // The codes i and i2 and the message str are only logged; the listener receives just
            // the type.
            if (this.util.listItemListener != null) {
                this.util.listItemListener.onFailed(this.type);
            }
        } else if (!TextUtils.isEmpty(this.key) && this.util.listItemListeners != null && !this.util.listItemListeners.isEmpty()) {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onFailed: key ");
            sb2.append(this.key);
            Log.i("VivoGame.HJDataUtil", sb2.toString());
            HJDataUtil.RequestListItemListener hjRequestItemListListener = (HJDataUtil.RequestListItemListener) this.util.listItemListeners.get(this.key);
            if (hjRequestItemListListener != null) {
                hjRequestItemListListener.onFailed(this.type);
            }
        }
    }

    @Override
    public final void onSuccess(long j, boolean z, final List list, HjAlbumInfo hjAlbumInfo, final List list2) {
        if (this.util.closed) {
            Log.i("VivoGame.HJDataUtil", "onSuccess: is destroy");
            return;
        }
        // Building this log calls size() on both lists, so a null list throws here. The catch
        // keeps that from stopping the dispatch below, which still passes the null list on.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("onSuccess: type ");
            sb.append(this.type);
            sb.append(" ");
            sb.append(j);
            sb.append(" ");
            sb.append(z);
            sb.append(" ");
            sb.append(list2.size());
            sb.append(" ");
            sb.append(list.size());
            sb.append("list");
            sb.append(list2);
            sb.append("tags");
            sb.append(list);
            sb.append("isUseListenerMap");
            sb.append(this.useListenerMap);
            sb.append("key");
            sb.append(this.key);
            sb.append("mListItemListenerMap");
            sb.append(this.util.listItemListeners);
            Log.i("VivoGame.HJDataUtil", sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!this.useListenerMap) {
            if (this.util.listItemListener != null) {
                // The arguments are reordered: list2 (the fifth parameter) goes before list (the
                // third), and j and hjAlbumInfo are not forwarded. The map route below uses the
                // same order.
                this.util.listItemListener.onSuccess(this.type, z, list2, list);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("mListItemListener ");
                sb2.append(this.util.listItemListener);
                Log.i("VivoGame.HJDataUtil", sb2.toString());
            }
        } else if (!TextUtils.isEmpty(this.key) && this.util.listItemListeners != null && !this.util.listItemListeners.isEmpty()) {
            StringBuilder sb3 = new StringBuilder();
            sb3.append("onSuccess: key ");
            sb3.append(this.key);
            Log.i("VivoGame.HJDataUtil", sb3.toString());
            HJDataUtil.RequestListItemListener hjRequestItemListListener = (HJDataUtil.RequestListItemListener) this.util.listItemListeners.get(this.key);
            if (hjRequestItemListListener != null) {
                StringBuilder sb4 = new StringBuilder();
                sb4.append("listener ");
                sb4.append(hjRequestItemListListener);
                Log.i("VivoGame.HJDataUtil", sb4.toString());
                hjRequestItemListListener.onSuccess(this.type, z, list2, list);
            }
        }
    }
}
