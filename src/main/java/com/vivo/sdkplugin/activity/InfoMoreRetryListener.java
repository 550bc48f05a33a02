/*
 * Retries the info list fragment's request for its current pageIndex, using request type 3 and the
 * hj_gamedetial source.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.huanju.data.content.raw.HjRequestFrom;

final class InfoMoreRetryListener implements View.OnClickListener {
   private InfoMoreListFragment fragment;

   InfoMoreRetryListener(InfoMoreListFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // Both the error view and the content are hidden while the request is pending;
      // UpdateListRunnable makes the content visible again.
      this.fragment.errorMsgView.setVisibility(View.GONE);
      this.fragment.contentLayout.setVisibility(View.GONE);
      this.fragment.request(this.fragment.pageIndex, 3, HjRequestFrom.hj_gamedetial);
   }
}
