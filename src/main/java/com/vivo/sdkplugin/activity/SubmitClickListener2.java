/*
 * Click handler that calls cancelRegister on the registration commit activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SubmitClickListener2 implements View.OnClickListener {
   private PhoneRegisterCommitActivity registerActivity;

   SubmitClickListener2(PhoneRegisterCommitActivity activity) {
      this.registerActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      this.registerActivity.cancelRegister();
   }
}
