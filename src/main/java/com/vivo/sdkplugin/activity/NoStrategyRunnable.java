/*
 * Closes the helper's loading dialog and shows a non-clickable tip with the no-strategy text.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class NoStrategyRunnable implements Runnable {
   private InfoMoreListHelper helper;

   NoStrategyRunnable(InfoMoreListHelper helper) {
      this.helper = helper;
   }

   @Override
   public final void run() {
      if(this.helper.loadingDialog != null) {
         this.helper.loadingDialog.dismiss();
      }

      this.helper.tipView.setVisibility(View.VISIBLE);
      this.helper.tipView.setText("无攻略数据");
      // Unlike the network-error tip, this tip is not clickable.
      this.helper.tipView.setClickable(false);
   }
}
