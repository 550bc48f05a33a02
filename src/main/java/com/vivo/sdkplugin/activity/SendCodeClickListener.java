/*
 * Starts the resend countdown and requests a verification code each time the send button is
 * clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class SendCodeClickListener implements View.OnClickListener {
   private PhoneRegisterCommitActivity registerActivity;

   SendCodeClickListener(PhoneRegisterCommitActivity activity) {
      this.registerActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The countdown is reset to 60000 ms and restarted with 1000 ms ticks only while codeSent is
      // false. The code request itself runs on every click.
      if(!this.registerActivity.codeSent) {
         PhoneRegisterCommitActivity.resetCountDownMillis(this.registerActivity, 60000L);
         this.registerActivity.countDownTimer = new CodeCountDownTimer(this.registerActivity, this.registerActivity.countDownMillis, 1000L);
         this.registerActivity.countDownTimer.start();
      }

      PhoneRegisterCommitActivity.requestVerifyCode(this.registerActivity);
   }
}
