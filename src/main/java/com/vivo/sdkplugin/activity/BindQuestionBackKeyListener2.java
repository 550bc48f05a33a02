package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Lets the back key close the dialog.
 */
final class BindQuestionBackKeyListener2
  implements DialogInterface.OnKeyListener
{
  BindQuestionBackKeyListener2(BindQuestionActivity paramBindQuestionActivity) {}
  
  public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Returning true consumes Back, and other keys keep their default
    // handling.
    if (4 == keyCode)
    {
      dialog.dismiss();
      return true;
    }
    return false;
  }
}
