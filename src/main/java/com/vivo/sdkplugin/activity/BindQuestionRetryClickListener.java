/*
 * Dialog button listener that calls showDialogIfAlive with code 1 on its activity, whichever
 * button is pressed.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;

final class BindQuestionRetryClickListener
  implements DialogInterface.OnClickListener
{
	  private BindQuestionActivity activity;
	BindQuestionRetryClickListener(BindQuestionActivity bindquestionactivity){
		this.activity=bindquestionactivity;
	}
  public final void onClick(DialogInterface dialog, int which)
  {
	  BindQuestionActivity.showDialogIfAlive(activity, 1);
  }
}
