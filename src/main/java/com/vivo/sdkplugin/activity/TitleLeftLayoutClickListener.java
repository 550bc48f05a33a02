/*
 * Routes a click on the title bar's left layout to PhoneRegisterCommitActivity.cancelRegister,
 * which decides how registration is abandoned.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class TitleLeftLayoutClickListener
  implements View.OnClickListener
{
  private PhoneRegisterCommitActivity activity;

  TitleLeftLayoutClickListener(PhoneRegisterCommitActivity paramPhoneRegisterCommitActivity)
  {
    this.activity = paramPhoneRegisterCommitActivity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.cancelRegister();
  }
}
