/*
 * Routes clicks in SubAccountEditCommitActivity by view id: the back views cancel, and the commit
 * button validates the trimmed nickname before starting a commit.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoLog;

final class SubAccountEditCommitClickListener implements View.OnClickListener {

	private SubAccountEditCommitActivity activity;

	SubAccountEditCommitClickListener(SubAccountEditCommitActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == activity.getViewId("subeditcommit_back")
				|| v.getId() == activity.getViewId("titleLeftBtn_layout")) {
			activity.finishWithCancel();
		} else if (v.getId() == activity.getViewId("subeditcommit_commit_btn")) {
			String tempNickName = activity.nicknameEdit.getEditableText()
					.toString().trim();
			int length = tempNickName.length();
			VivoLog.e("--------mTempNickName:" + tempNickName
					+ "----------length:" + length + " mNickName:"
					+ activity.nickname);
			// Lengths are checked in order: 0 gives one toast, and 1 or more than 10 gives
			// another. For example, "a" is rejected and "ab" passes.
			if (length == 0) {
				Toast.makeText(activity.context, "小号名称不能为空", Toast.LENGTH_SHORT)
						.show();
			} else if (length < 2 || length > 10) {
				Toast.makeText(activity.context, "创建失败，不支持此名称",
						Toast.LENGTH_SHORT).show();
			} else {
				// An unchanged name just finishes without a request. A new name is stored on the
				// activity first, so startCommit and the responder use it.
				if (tempNickName.equals(activity.nickname)) {
					activity.finish();
				} else {
					activity.nickname = tempNickName;
					activity.startCommit();
				}
			}
		}
	}
}
