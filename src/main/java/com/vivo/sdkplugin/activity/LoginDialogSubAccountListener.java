/*
 * Handles a click that switches from the login dialog to the sub-account screen. It stops the
 * dialog's countdown so that the timer's automatic-login finish does not run after leaving.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

import com.vivo.sdkplugin.Utils.FunctionUtils;

final class LoginDialogSubAccountListener implements View.OnClickListener {
   private LoginDialogActivity dialogActivity;

   LoginDialogSubAccountListener(LoginDialogActivity activity) {
      this.dialogActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      // Equivalent to !loginFromUI || loginFromSp. Event "008" with the open id is saved unless
      // the login came from the UI and not from saved preferences.
      if(LoginActivity.loginFromUI && LoginActivity.loginFromSp || !LoginActivity.loginFromUI) {
         FunctionUtils.saveEventValues("008", this.dialogActivity.accountManager.getOpenId(), this.dialogActivity.context);
      }

      // The countdown is cancelled before SubAccountActivity starts and the dialog finishes.
      this.dialogActivity.countDownTimer.cancel();
      Intent intent = new Intent(this.dialogActivity.context, SubAccountActivity.class);
      this.dialogActivity.startActivity(intent);
      this.dialogActivity.finish();
   }
}
