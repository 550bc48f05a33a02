package com.evmerel.payment;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.payment.util.ResourceUtil;

/**
 * Base of the payment screens: the title bar's text ("title") and back icon ("title_back").
 */
public class BaseActivity extends Activity
{
	/**
	 * The argument is ignored; this only makes the back icon visible.
	 */
	public void showTitleLeftButton( int title_back )
	{
		((ImageView)findViewById(ResourceUtil.getId(getApplication(), "title_back") )).setVisibility(View.VISIBLE);
	}

	/**
	 * The argument is a string resource id, not literal text.
	 */
	public void showTitleMessage( int text )
	{
		((TextView)findViewById(ResourceUtil.getId(getApplication(), "title") )).setText(text);
	}

	public void onTitleLeftButtonPressed(View.OnClickListener listener)
	{
		((ImageView)findViewById(ResourceUtil.getId(getApplication(), "title_back") )).setOnClickListener(listener);
	}

	/**
	 * Hides the back icon, for result screens that can only be left by their own buttons.
	 */
	public void setLeftButtonGone()
	{
		((ImageView)findViewById(ResourceUtil.getId(getApplication(), "title_back") )).setVisibility(View.GONE);
	}
}
