/*
 * Reports every scroll of the page content to one optional listener. The platform's own
 * onScrollChanged runs first, then the new and old horizontal and vertical offsets are passed on
 * unchanged to the listener set last.
 */
package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * A WebView that tells a listener when its content scrolls.
 */
public class VivoWebView extends WebView {

	public interface ScrollInterface {
		void onSChanged(int l, int t, int oldl, int oldt);
	}

	private ScrollInterface scrollListener;

	public VivoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener. Passing null stops the reports, because onScrollChanged skips
	 * the call when the field is null.
	 */
	public void setOnCustomScroolChangeListener(ScrollInterface listener) {
		scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onSChanged(l, t, oldl, oldt);
		}
	}
}
