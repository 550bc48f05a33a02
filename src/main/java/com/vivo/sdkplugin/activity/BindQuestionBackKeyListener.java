/*
 * Dialog key listener that dismisses the dialog when Back is pressed. The activity passed to the
 * constructor is not kept.
 */
package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BindQuestionBackKeyListener
	implements android.content.DialogInterface.OnKeyListener
{

	BindQuestionBackKeyListener(BindQuestionActivity bindquestionactivity)
	{
	}

	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
	{
		boolean flag;
		// Returning true consumes Back, and other keys keep their
		// default handling.
		if(i == KeyEvent.KEYCODE_BACK)
		{
			dialoginterface.dismiss();
			flag = true;
		} else
		{
			flag = false;
		}
		return flag;
	}
}
