/*
 * Click listener that finishes the BindQuestionActivity it was given, closing that screen.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BindQuestionCloseClickListener
  implements View.OnClickListener
{
  private BindQuestionActivity activity;
  BindQuestionCloseClickListener(BindQuestionActivity bindquestionactivity){
	  this.activity=bindquestionactivity;
  }
  
  public final void onClick(View v)
  {
    activity.finish();
  }
}
