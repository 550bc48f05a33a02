package com.vivo.sdkplugin.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Lets the back key close the dialog.
 */
final class BindQuestionBackKeyListener
	implements android.content.DialogInterface.OnKeyListener
{

	BindQuestionBackKeyListener(BindQuestionActivity bindquestionactivity)
	{
	}

	public final boolean onKey(DialogInterface dialoginterface, int i, KeyEvent keyevent)
	{
		boolean flag;
		// Key code 4 is KEYCODE_BACK; returning true consumes it, and other keys keep their
		// default handling.
		if(i == 4)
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
