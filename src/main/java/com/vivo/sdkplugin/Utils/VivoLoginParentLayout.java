package com.vivo.sdkplugin.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The login screen's root: tells a listener when the soft keyboard opens or closes, judged by the
 * layout's height shrinking or growing by more than a quarter between two sizes of the same width.
 */
public class VivoLoginParentLayout extends LinearLayout {

	public interface onSizeChangeListener {
		void onSoftInputChange(Boolean isSoftInputShowing);
	}

	private onSizeChangeListener sizeChangeListener;

	public VivoLoginParentLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSizeChangeListener(onSizeChangeListener listener) {
		sizeChangeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangeListener == null || oldw != w || oldh == 0) {
			return;
		}
		if (oldh - h > oldh / 4) {
			sizeChangeListener.onSoftInputChange(Boolean.TRUE);
		} else if (h - oldh > h / 4) {
			sizeChangeListener.onSoftInputChange(Boolean.FALSE);
		}
	}
}
