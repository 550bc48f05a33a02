/*
 * Opens RegisterProtocolActivity from RegisterActivity with a plain start, which expects no result
 * and leaves the register screen as it is.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class ProtocolClickListener
  implements View.OnClickListener
{
  private RegisterActivity activity;

  ProtocolClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(View v)
  {
    Intent localIntent = new Intent(this.activity.context, RegisterProtocolActivity.class);
    this.activity.startActivity(localIntent);
  }
}
