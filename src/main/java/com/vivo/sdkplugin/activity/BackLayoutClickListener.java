/*
 * Routes a click on the back layout to RegisterActivity.setCancelResult, the same action the back
 * button takes.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BackLayoutClickListener
  implements View.OnClickListener
{
  private RegisterActivity activity;

  BackLayoutClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.setCancelResult();
  }
}
