/*
 * Routes a click on the back button to RegisterActivity.setCancelResult, which decides what
 * cancelling does.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BackButtonClickListener
  implements View.OnClickListener
{
  private RegisterActivity activity;

  BackButtonClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.setCancelResult();
  }
}
