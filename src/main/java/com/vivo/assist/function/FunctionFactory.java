/*
 * Maps a numeric type to a configured menu entry. Types 0 to 5 each build a dedicated entry class.
 * Types 6 to 10 all build a configurable entry whose title is read from the matching static title
 * field at the moment of creation.
 */
package com.vivo.assist.function;

import android.content.Context;

public class FunctionFactory {
	public static final int STRATERY = 0 ;
	public static final int FORUM = 1 ;
	public static final int GIFT = 2 ;
	public static final int ACCOUNT = 3 ;
	public static final int HIDE = 4 ;
	public static final int ACTIVITY = 5 ;
	public static final int DEFAULT_WEBVIEW = 6 ;
	public static final int DEFAULT_WEBVIEWONE = 7 ;
	public static final int DEFAULT_WEBVIEWTWO = 8 ;
	public static final int DEFAULT_WEBVIEWTHREE = 9 ;
	public static final int DEFAULT_WEBVIEWFOUR = 10 ;
	
	/**
	 * These titles can be changed at run time. A change reaches only entries created afterwards,
	 * because each entry keeps the string it was given when built.
	 */
	public static String DEFAULT_WEBVIEW_TITLE = "" ;
	public static String DEFAULT_WEBVIEWONE_TITLE = "" ;
	public static String DEFAULT_WEBVIEWTWO_TITLE = "" ;
	public static String DEFAULT_WEBVIEWTHREE_TITLE = "" ;
	public static String DEFAULT_WEBVIEWFOUR_TITLE = "" ;
	public static Function createFunction(Context context, int type) {
		Function f = null ;
		// Each case sets the entry's id to the same value as its type, so callers can match an
		// entry back to the type that made it.
		switch (type) {
		case STRATERY:
			f = new StrategyFunction(context) ;
			break;
		case FORUM:
			f = new ForumFunction(context) ;
			break;
		case GIFT:
			f = new GiftFunction(context) ;
			break;
		case ACCOUNT:
			f = new AccountFunction(context) ;
			break;
		case HIDE:
			f = new HideFunction(context) ;
			break;
		case ACTIVITY:
			f = new ActivityFunction(context) ;
			break;
		case DEFAULT_WEBVIEW:
			f = new DefaultFunction(context, DEFAULT_WEBVIEW_TITLE, DEFAULT_WEBVIEW) ;
			break;
		case DEFAULT_WEBVIEWONE:
			f = new DefaultFunction(context, DEFAULT_WEBVIEWONE_TITLE, DEFAULT_WEBVIEWONE) ;
			break;
		case DEFAULT_WEBVIEWTWO:
			f = new DefaultFunction(context, DEFAULT_WEBVIEWTWO_TITLE, DEFAULT_WEBVIEWTWO) ;
			break;
		case DEFAULT_WEBVIEWTHREE:
			f = new DefaultFunction(context, DEFAULT_WEBVIEWTHREE_TITLE, DEFAULT_WEBVIEWTHREE) ;
			break;
		case DEFAULT_WEBVIEWFOUR:
			f = new DefaultFunction(context, DEFAULT_WEBVIEWFOUR_TITLE, DEFAULT_WEBVIEWFOUR) ;
			break;
		// Any other type leaves f null, so callers must check the result before using it.
		default:
			break;
		}
		return f ;
	}
}
