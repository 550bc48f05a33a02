/*
 * Immutable holder of one picked picture's Uri, fixed at construction.
 */
package com.vivo.sdkplugin.model;

import android.net.Uri;

/**
 * 反馈图片的信息: the picture picked for a feedback.
 */
public class MFeedImageInfo {
    private final Uri uri;

    public MFeedImageInfo(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
