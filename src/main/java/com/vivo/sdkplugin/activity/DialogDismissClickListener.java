/*
 * Dialog button listener that only dismisses the dialog it belongs to.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class DialogDismissClickListener
  implements DialogInterface.OnClickListener
{
  DialogDismissClickListener(BindQuestionActivity paramBindQuestionActivity)
  {
  }
  
  
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
