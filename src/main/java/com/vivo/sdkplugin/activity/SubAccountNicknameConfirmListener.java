/*
 * Confirms a sub-account rename from the input dialog. It reads the trimmed nickname into the
 * activity and rejects empty or over-15-character names with toasts. Otherwise it starts the
 * request, clears the field and closes the dialog.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;

final class SubAccountNicknameConfirmListener implements
		View.OnClickListener {
	private SubAccountActivity activity;
	private final Dialog dialog;

	SubAccountNicknameConfirmListener(SubAccountActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.activity.nickname = this.activity.inputEdit.getEditableText()
				.toString().trim();
		// The limit of 15 matches the cap in SubAccountNicknameWatcher; for example, "abc" passes
		// and a blank entry shows the empty-name message.
		int length = this.activity.nickname.length();
		VivoLog.e("--------mNickname:" + this.activity.nickname
				+ "----------length:" + length);
		if (length == 0) {// 为空时
			// The final 0 is Toast.LENGTH_SHORT, and the string is passed by resource id.
			Toast.makeText(
					this.activity,
					MResource
							.getIdByName(
									this.activity.getApplication(),
									"string",
									"vivo_subaccount_empty_wrong"),
					0).show();
		} else if (length > 15) {// 名称过长时
			Toast.makeText(
					this.activity,
					MResource
							.getIdByName(
									this.activity.getApplication(),
									"string",
									"vivo_subaccount_formatmore_wrong"),
					0).show();
		} else {// 昵称修改讲求格式正确
			// The field is cleared and the dialog closed only after runSilentRequest is called for a
			// valid name.
			SubAccountActivity.runSilentRequest(this.activity);
			// 清空输入框内容
			this.activity.inputEdit.setText("");
			this.dialog.dismiss();
		}
	}
}
