/*
 * Handles deletion of an attached feedback image: the uri is dropped from thumbnailMap, its view
 * is removed from feedPicView, and then the image list is refreshed.
 */
package com.vivo.sdkplugin.activity;

import android.net.Uri;

import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.adapter.MyFeedPicAdapter;

/**
 * 图片删除事件
 *
 */
final class FeedImageDeleteListener implements MyFeedPicAdapter.OnFeedImageListener {
    private UserFeedBackActivity feedBackActivity;

    FeedImageDeleteListener(UserFeedBackActivity activity) {
        this.feedBackActivity = activity;
    }

    @Override // com.vivo.sdkplugin.adapter.MyFeedPicAdapter.OnFeedImageListener
    public final void onDeleteItem(int index, Uri uri) {
        VivoLog.e("--before-postion:" + index + " uri: " + uri);
        // The index is only logged; the uri is the key for both the map and the view.
        Uri result_uri = this.feedBackActivity.thumbnailMap.remove(uri);
        VivoLog.e("---result:" + result_uri + " thumbnail_map size: " + (this.feedBackActivity.thumbnailMap != null ? this.feedBackActivity.thumbnailMap.size() : 0));
        this.feedBackActivity.feedPicView.removeView(uri);
        // Refresh runs last, after both the map and the view have lost the image.
        this.feedBackActivity.refreshFeedPics();
    }
}
