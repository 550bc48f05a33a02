/*
 * Reflects whether LoginActivity's password field holds text. When it is empty, imgSecure is
 * hidden and the unselected secret icon is shown. When it has text, the selected icon and
 * imgSecure are shown. Only afterTextChanged reacts, and the drawables come from the activity's
 * getDrawableIdByName.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.sdkplugin.Utils.VivoLog;

final class PasswordWatcher implements TextWatcher {
	private LoginActivity activity;

	PasswordWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		VivoLog.e("-pwd----afterTextChanged-------- autoLogin: "
				+ this.activity.hasPasswordInput);
		if (TextUtils.isEmpty(s)) {
			// INVISIBLE rather than GONE keeps imgSecure's space, so the row does not shift when
			// the first character is typed or the last one is removed.
			this.activity.imgSecure.setVisibility(View.INVISIBLE);
			this.activity.pwdImage.setBackgroundResource(this.activity.getDrawableIdByName("vivo_secret_icon_unselected"));
		} else {
			this.activity.pwdImage.setBackgroundResource(this.activity.getDrawableIdByName("vivo_secret_icon_selected"));
			this.activity.imgSecure.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
