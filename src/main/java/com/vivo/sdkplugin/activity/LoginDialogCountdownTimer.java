/*
 * Counts down the login dialog. When it ends, it finishes the automatic login by recording an
 * event, enabling auto-login and closing the dialog activity.
 */
package com.vivo.sdkplugin.activity;

import com.vivo.sdkplugin.Utils.AdvancedCountdownTimer;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class LoginDialogCountdownTimer extends AdvancedCountdownTimer {
   private LoginDialogActivity dialogActivity;

   public LoginDialogCountdownTimer(LoginDialogActivity activity, long millisInFuture, long countDownInterval) {
      // The duration is passed on with a fixed tick interval of 1000 ms.
      super(millisInFuture, 1000L);
      this.dialogActivity = activity;
   }

   @Override
   public final void onFinish() {
      // Saves event "007" with value "1", starts the game-info service, enables auto-login and
      // stamps the login start time. It then cancels the activity's timer before finishing the
      // activity.
      FunctionUtils.saveEventValues("007", "1", this.dialogActivity.context);
      VivoMakeDiffUtil.startServiceSendGameInfo(this.dialogActivity.context);
      this.dialogActivity.accountManager.setAutoLogin(true);
      FunctionUtils.setloginStartTime(this.dialogActivity.context);
      this.dialogActivity.countDownTimer.cancel();
      this.dialogActivity.finish();
   }

   @Override
   public final void onTick(long millisUntilFinished, int percent) {
      VivoLog.i(this.dialogActivity.tag, "------onTick------:" + millisUntilFinished + " percent: " + percent);
   }
}
