/*
 * Handles clicks on the retry tip of InfoMoreListHelper. When a connection is available, it
 * restores the tag layout and content, hides the tip, and requests the data again. When no
 * connection is reported, the click does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.util.Log;
import android.view.View;

import com.vivo.sdkplugin.net.NetworkUtilities;

final class InfoMoreHelperRetryListener implements View.OnClickListener {
   private InfoMoreListHelper helper;

   InfoMoreHelperRetryListener(InfoMoreListHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void onClick(View view) {
      // A connection type of 0 means no network, so the views are left unchanged.
      if(NetworkUtilities.getConnectionType(this.helper.context) != 0) {
         Log.i("VivoGame.InfoMoreListHelper", "mPreFragTag" + this.helper.previousTag);
         this.helper.tagLayout.setVisibility(View.VISIBLE);
         this.helper.contentView.setVisibility(View.VISIBLE);
         this.helper.tipView.setVisibility(View.GONE);
         // "stregty_all_tag" reloads all strategies starting from 0. Any other tag sets request
         // type 4, shows the selected tag's fragment and stores its summary as previousTag.
         if(this.helper.previousTag.equals("stregty_all_tag")) {
            this.helper.requestAllStraegty(0);
         } else {
            InfoMoreListHelper.setRequestType(this.helper, 4);
            this.helper.showTagFragment(this.helper.selectedTag);
            this.helper.previousTag = this.helper.selectedTag.summary;
         }
      }

   }
}
