/*
 * Click listener that passes its BindQuestionActivity to submitAnswers, so the submit logic stays
 * in the activity.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class BindQuestionSubmitClickListener
  implements View.OnClickListener
{
  private BindQuestionActivity activity;
  BindQuestionSubmitClickListener(BindQuestionActivity bindquestionactivity){
	  this.activity=bindquestionactivity;
  }
  
  public final void onClick(View v)
  {
    BindQuestionActivity.submitAnswers(activity);
  }
}
