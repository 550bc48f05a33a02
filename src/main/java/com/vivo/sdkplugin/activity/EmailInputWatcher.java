/*
 * Watches the email field on the registration screen. After each edit it shows the plain or the
 * selected email icon, depending on whether the text is empty, and cuts input longer than 40
 * characters back to 40.
 */
package com.vivo.sdkplugin.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.vivo.sdkplugin.Utils.MResource;

final class EmailInputWatcher implements TextWatcher {
	private RegisterEmailActiviy activity;

	EmailInputWatcher(RegisterEmailActiviy activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// 根据邮箱输入状态改变左侧按钮背景
		if (TextUtils.isEmpty(s)) {
			this.activity.emailIcon
					.setBackgroundResource(MResource.getIdByName(
							this.activity.context, "drawable",
							"vivo_mail_register_icon"));
		} else {
			this.activity.emailIcon.setBackgroundResource(MResource
					.getIdByName(this.activity.context, "drawable",
							"vivo_mail_register_icon_select"));
		}

		// setText calls afterTextChanged again, but the text is then exactly 40 long, so the cut
		// does not repeat. For example, 45 typed characters become the first 40, with the cursor
		// placed at 40.
		if (s.length() > 40) {
			String input = s.subSequence(0, 40).toString();
			this.activity.accountNameInput.setText(input);
			this.activity.accountNameInput.setSelection(input.length());
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
