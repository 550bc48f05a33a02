/*
 * Switches the registration password field between masked and visible text and swaps the toggle
 * button's image to match.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class PasswordToggleListener implements View.OnClickListener {
   private PhoneRegisterCommitActivity registerActivity;

   PasswordToggleListener(PhoneRegisterCommitActivity activity) {
      this.registerActivity = activity;
   }

   @Override
   public final void onClick(View view) {
      // When enabled is true after flipping, input type 129 (text | password) masks the field.
      // When it is false, 144 (text | visible password) shows it.
      this.registerActivity.enabled = !this.registerActivity.enabled;
      if(this.registerActivity.enabled) {
         this.registerActivity.switchSecretBtn.setBackgroundResource(PhoneRegisterCommitActivity.drawableIdOf(this.registerActivity, "vivo_show_pwd_check_off"));
         this.registerActivity.pwdInput.setInputType(129);
      } else {
         this.registerActivity.pwdInput.setInputType(144);
         this.registerActivity.switchSecretBtn.setBackgroundResource(PhoneRegisterCommitActivity.drawableIdOf(this.registerActivity, "vivo_show_pwd_check_on"));
      }

      // The cursor is moved back to the end of the text after the input type changes.
      this.registerActivity.pwdInput.setSelection(this.registerActivity.pwdInput.getText().length());
   }
}
