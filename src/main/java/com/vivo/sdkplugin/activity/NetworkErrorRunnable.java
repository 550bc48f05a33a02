/*
 * Runs after a strategy request fails: it closes the helper's loading dialog and, if the device
 * reports no network, turns the tip into a clickable prompt.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import com.vivo.sdkplugin.net.NetworkUtilities;

final class NetworkErrorRunnable implements Runnable {
   private InfoMoreListHelper helper;

   NetworkErrorRunnable(InfoMoreListHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void run() {
      if(this.helper.loadingDialog != null) {
         this.helper.loadingDialog.dismiss();
      }

      // The prompt appears only when the connection type is 0. Its background is cleared and it is
      // made clickable.
      if(NetworkUtilities.getConnectionType(this.helper.context) == 0) {
         this.helper.tipView.setText("无法连接网络，请点击重试");
         this.helper.tipView.setBackground(null);
         this.helper.tipView.setVisibility(View.VISIBLE);
         this.helper.tipView.setClickable(true);
      }

   }
}
