/*
 * Handles clicks on the sub-account creation screen. The back and title-left views cancel the
 * screen, and the commit button validates the trimmed nickname before starting the add request.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

final class SubAccountAddClickListener implements View.OnClickListener {
	private SubAccountAddCommitActivity activity;

	SubAccountAddClickListener(SubAccountAddCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == SubAccountAddCommitActivity.getViewId(this.activity,
				"subaddcommit_back")
				|| v.getId() == SubAccountAddCommitActivity.getViewId(
						this.activity, "titleLeftBtn_layout")) {
			this.activity.finishWithCancel();
		} else if (v.getId() == SubAccountAddCommitActivity.getViewId(
				this.activity, "subaddcommit_commit_btn")) {
			this.activity.nickname = this.activity.subIdEdit.getEditableText()
					.toString().trim();
			int length = this.activity.nickname.length();
			VivoLog.e("--------mNickName:" + this.activity.nickname
					+ "----------length:" + length);
			// The length is taken after trimming. An empty name gets the empty message, one
			// character or more than 10 gets the unsupported-name message, and names of 2 to 10
			// characters start the request.
			if (length == 0) {
				Toast.makeText(this.activity.context, "小号名称不能为空", Toast.LENGTH_SHORT).show();
			} else if (length < 2 || length > 10) {
				Toast.makeText(this.activity.context, "创建失败，不支持此名称", Toast.LENGTH_SHORT).show();
			} else {
				SubAccountAddCommitActivity.startAddSubAccount(this.activity);
			}
		}
	}
}
