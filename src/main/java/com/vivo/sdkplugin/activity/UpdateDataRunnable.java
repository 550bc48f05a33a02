/*
 * Runs after tag data loads. It closes the helper's loading dialog, stores value as tagData and
 * rebuilds the tag items from list.
 */
package com.vivo.sdkplugin.activity;

import java.util.List;

final class UpdateDataRunnable implements Runnable {
   private InfoMoreListHelper helper;
   private final boolean enabled;
   private final Object value;
   private final List list;

   UpdateDataRunnable(InfoMoreListHelper helper, boolean enabled, Object value, List list) {
      this.helper = helper;
      this.enabled = enabled;
      this.value = value;
      this.list = list;
   }

   @Override
   public final void run() {
      if(this.helper.loadingDialog != null) {
         this.helper.loadingDialog.dismiss();
      }

      // tagData is assigned before updateAllTagItems runs.
      this.helper.tagData = this.value;
      InfoMoreListHelper.updateAllTagItems(this.helper, this.list);
   }
}
