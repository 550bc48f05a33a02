/*
 * Switches RegisterActivity to the email registration screen and passes along the activity's
 * visitor flag.
 */
package com.vivo.sdkplugin.activity;

import android.content.Intent;
import android.view.View;

final class EmailRegisterClickListener
  implements View.OnClickListener
{
  private RegisterActivity activity;

  EmailRegisterClickListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onClick(View v)
  {
    // The registration layout is hidden, not removed, before RegisterEmailActiviy starts for a
    // result with request code 0.
    this.activity.totalLayout.setVisibility(View.INVISIBLE);
    Intent localIntent = new Intent(this.activity, RegisterEmailActiviy.class);
    localIntent.putExtra("visitor", this.activity.isVisitor);
    this.activity.startActivityForResult(localIntent, 0);
  }
}
