package com.vivo.sdkplugin.activity;

import android.view.View;
import android.widget.Toast;

import com.vivo.sdkplugin.Utils.VivoUserInfoCheckUtil;

/**
 * Checks the trimmed name and ID, showing the first failure as a toast; only valid input starts
 * the commit (worker message 23).
 */
final class UserInfoCommitClickListener implements View.OnClickListener {

	private VivoUserInfoActivity activity;

	UserInfoCommitClickListener(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		VivoUserInfoActivity act = activity;
		// The trimmed values are kept on the activity so the result handler returns exactly what
		// was checked.
		act.realName = act.userNameEdit.getText().toString().trim();
		act.idCard = act.userIdEdit.getText().toString().trim();

		if (!VivoUserInfoCheckUtil.checkUserName(act.realName)) {
			Toast.makeText(act.context, act.findStringByName("vivo_user_info_name_error"), Toast.LENGTH_SHORT).show();
		} else if (!VivoUserInfoCheckUtil.checkUserID(act.idCard)) {
			Toast.makeText(act.context, act.findStringByName("vivo_user_info_id_error"), Toast.LENGTH_SHORT).show();
		} else {
			act.doInBackground(23);
		}
	}

}
