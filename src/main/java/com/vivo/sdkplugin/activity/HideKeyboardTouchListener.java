/*
 * Hides the soft keyboard for the touched view's window on every touch event that reaches the
 * view.
 */
package com.vivo.sdkplugin.activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class HideKeyboardTouchListener implements View.OnTouchListener {

	private VivoBaseActvitiy activity;

	HideKeyboardTouchListener(VivoBaseActvitiy act) {
		this.activity = act;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		VivoBaseActvitiy act = activity;
		InputMethodManager imm = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		// Returning true consumes the touch, so the view's own onTouchEvent is not called after
		// the keyboard is hidden.
		return true;
	}

}
