/*
 * Positive button of TempNoticeDialog. It finishes the registration commit activity with result
 * code 5, which the activity that started it receives as the result code.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.TempNoticeDialog.PositiveClickListener;

final class RegisterCommitPositiveListener implements PositiveClickListener {
   private PhoneRegisterCommitActivity registerActivity;

   RegisterCommitPositiveListener(PhoneRegisterCommitActivity activity) {
      this.registerActivity = activity;
   }

   @Override
   public final void onClick() {
      this.registerActivity.setResult(5);
      this.registerActivity.finish();
   }
}
