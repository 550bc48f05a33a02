/*
 * Keeps the icons next to LoginActivity's account field in step with its text. Empty text shows
 * the unselected account icon and hides the drop-down arrow; any text shows the selected icon and
 * the arrow. Only afterTextChanged acts, and the other two callbacks are empty.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class AccountNameWatcher implements TextWatcher {
	private LoginActivity activity;

	AccountNameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		VivoLog.e("-name----afterTextChanged--------" + s);
		// Null and zero-length text both take this branch.
		if (TextUtils.isEmpty(s)) {
			this.activity.userImage.setBackgroundResource(MResource.getIdByName(this.activity, "drawable", "vivo_account_icon_unselected"));
			this.activity.imgArrowDown.setVisibility(View.GONE);
		} else {
			this.activity.userImage.setBackgroundResource(MResource.getIdByName(this.activity, "drawable", "vivo_account_icon_selected"));
			this.activity.imgArrowDown.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
