/*
 * Receives the outcome of a news list request and forwards it to InfoMoreListFragment's handler as
 * a message code. Empty results send 1, failures send 2, and success sends the requestCode given
 * at construction.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;

import com.huanju.data.content.raw.info.HjAlbumInfo;
import com.huanju.data.content.raw.listener.IHjRequestItemListListener;

import java.util.ArrayList;
import java.util.List;

final class NewsListListener implements IHjRequestItemListListener {
   private final int requestCode;
   private InfoMoreListFragment fragment;

   /**
    * requestCode is the message sent on success, so one listener class can serve different request
    * kinds.
    */
   NewsListListener(InfoMoreListFragment fragment, int requestCode) {
      this.fragment = fragment;
      this.requestCode = requestCode;
   }

   @Override
   public final void onEmpty() {
      Log.w("InfoMoreListFragment", "requestNewsList::onEmpty~~~~~~");
      this.fragment.getHandler().sendEmptyMessage(1);
   }

   @Override
   public final void onFailed(int httpStatusCode, int errorCode, String errorMessage) {
      Log.w("InfoMoreListFragment", "requestNewsList-onFailed httpStatusCode = " + httpStatusCode + ";errorCode = " + errorCode + ";errorMessage = " + errorMessage);
      this.fragment.getHandler().sendEmptyMessage(2);
   }

   @Override
   public final void onSuccess(long totalCount, boolean hasMore, List list, HjAlbumInfo albumInfo, List items) {
      Log.d("InfoMoreListFragment", "requestNewsList::onSuccess~~~~~~totalCount=" + totalCount + ";hasMore=" + hasMore);
      // Items, tags and hasMore are stored on the fragment before the message is sent, so the
      // handler reads the new values. The tag list must be an ArrayList, or the cast throws
      // ClassCastException.
      this.fragment.cachedItems = items;
      this.fragment.tags = (ArrayList)list;
      this.fragment.hasMore = hasMore;
      this.fragment.getHandler().sendEmptyMessage(this.requestCode);
   }
}
