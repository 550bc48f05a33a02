/*
 * Connects a dialog's dismissal to RegisterActivity's static resetDialogId helper, so the activity
 * is notified each time a dialog using this listener closes.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class DialogDismissListener
  implements DialogInterface.OnDismissListener
{
  private RegisterActivity activity;

  DialogDismissListener(RegisterActivity paramRegisterActivity)
  {
    this.activity = paramRegisterActivity;
  }

  @Override
  public final void onDismiss(DialogInterface dialog)
  {
    // Any dismissal, including a cancel, calls resetDialogId with -1.
    RegisterActivity.resetDialogId(this.activity, -1);
  }
}
