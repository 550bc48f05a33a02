/*
 * Receives the result of one item-detail request for resId and relays it to both listeners held by
 * HJDataUtil, unless the util is closed.
 */
package com.vivo.sdkplugin.Utils;

import android.util.Log;

import com.huanju.data.content.raw.listener.IHjRequestItemDetailListener;

final class ItemDetailListener implements IHjRequestItemDetailListener {
    private String resId;
    private HJDataUtil util;

    public ItemDetailListener(HJDataUtil hJDataUtil, String str) {
        this.util = hJDataUtil;
        this.resId = str;
    }

    @Override
    public final void onFailed(int i, int i2, String str) {
        // Once closed is set, late results are only logged and dropped, and no listener is called.
        if (this.util.closed) {
            Log.i("VivoGame.HJDataUtil", "onFailed detail: is destroy");
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onDetailFail:  ");
        sb.append(i);
        sb.append(" ");
        sb.append(i2);
        sb.append(" ");
        sb.append(str);
        Log.e("VivoGame.HJDataUtil", sb.toString());
        if (this.util.itemDetailListener != null) {
            // A failure reaches the detail listener as flag true with null data, and the update
            // listener as a null object for resId. Either listener may be absent, and the error
            // codes are only logged.
            this.util.itemDetailListener.onItemDetail(true, null);
        }
        if (this.util.resUpdateListener != null) {
            this.util.resUpdateListener.onResUpdate(this.resId, null);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.util.closed) {
            Log.i("VivoGame.HJDataUtil", "onSuccess detail: is destroy");
            return;
        }
        if (this.util.itemDetailListener != null) {
            // On success the flag is false, and the same raw object goes unchanged to both
            // listeners.
            this.util.itemDetailListener.onItemDetail(false, obj);
        }
        if (this.util.resUpdateListener != null) {
            this.util.resUpdateListener.onResUpdate(this.resId, obj);
        }
    }
}
