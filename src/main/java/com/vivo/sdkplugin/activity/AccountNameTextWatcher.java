/*
 * Limits the RegisterActivity account field to 11 characters and switches the phone icon between
 * its plain and selected drawable, depending on whether the field is empty.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.MResource;

final class AccountNameTextWatcher
  implements TextWatcher
{
  private RegisterActivity activity;

  AccountNameTextWatcher(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void afterTextChanged(Editable s)
  {
    // The icon is updated on every edit, including the one caused by the truncating setText below.
    if (TextUtils.isEmpty(s))
      this.activity.phoneIcon.setBackgroundResource(MResource.getIdByName(activity.context, "drawable", "vivo_phone_register_icon"));
    else
      this.activity.phoneIcon.setBackgroundResource(MResource.getIdByName(activity.context, "drawable", "vivo_phone_register_icon_select"));
    // Pasting 13 characters keeps the first 11; setText fires this watcher again, which then sees
    // length 11 and stops.
    if (s.length() > 11)
    {
      String str = s.subSequence(0, 11).toString();
      this.activity.accountNameInput.setText(str);
      // Puts the cursor after the last kept character.
      this.activity.accountNameInput.setSelection(str.length());
    }
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
