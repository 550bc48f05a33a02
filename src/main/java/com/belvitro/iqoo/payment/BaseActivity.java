/*
 * Shared title-bar helpers for payment screens: the back image and title text are found by
 * resource name through ResourceGetter, so a subclass layout must contain views with those ids.
 */
package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitro.iqoo.payment.util.ResourceGetter;

public class BaseActivity extends Activity
{
	public void showTitleLeftButton( int title_back )
	{
		((ImageView)findViewById(ResourceGetter .getIdResource(getApplication(), "title_back") )).setVisibility(View.VISIBLE);
	}

	/**
	 * Takes a string resource id, which TextView.setText(int) resolves to the text shown.
	 */
	public void showTitleMessage( int text )
	{
		((TextView)findViewById(ResourceGetter .getIdResource(getApplication(), "title") )).setText(text);
	}

	public void onTitleLeftButtonPressed(View.OnClickListener listener)
	{
		((ImageView)findViewById(ResourceGetter .getIdResource(getApplication(), "title_back") )).setOnClickListener(listener);
	}

}
