/*
 * Applies a loaded page to InfoMoreListFragment. It either appends the page to the shown items or
 * replaces them, then refreshes the adapter and drops the footer when no more pages exist.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import java.util.ArrayList;

final class UpdateListRunnable implements Runnable {
   private InfoMoreListFragment fragment;
   private final boolean hasMore;
   private final Object data;

   UpdateListRunnable(InfoMoreListFragment fragment, boolean hasMore, Object data) {
      this.fragment = fragment;
      this.hasMore = hasMore;
      this.data = data;
   }

   @Override
   public final void run() {
      this.fragment.contentLayout.setVisibility(View.VISIBLE);
      this.fragment.errorMsgView.setVisibility(View.GONE);
      this.fragment.defaultObj = this.data;
      // data must be an ArrayList, or this cast throws ClassCastException.
      ArrayList list = (ArrayList)this.fragment.defaultObj;
      // The loading flag marks a next-page load, so the page is appended and the flag is cleared.
      // Otherwise the list itself becomes items, so a later append adds to that same list object.
      if(this.fragment.loading) {
         this.fragment.loading = false;
         this.fragment.items.addAll(list);
      } else {
         this.fragment.items = list;
      }

      this.fragment.adapter.setData(this.fragment.items);
      this.fragment.adapter.notifyDataSetChanged();
      // When hasMore is false, the footer is removed and disabled, so no further page is offered.
      if(!this.hasMore) {
         this.fragment.listView.removeFooter();
         this.fragment.listView.setNeedFooterView(false);
      }

   }
}
