/*
 * When the role-level field loses focus, checks it through CheckFormatUtil.checksize with a prompt
 * asking for the role's level; gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class RoleLevelFocusListener implements View.OnFocusChangeListener {
	private CommitUserIdentifyActivity activity;

	RoleLevelFocusListener(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			CheckFormatUtil.checksize(activity.self,
					activity.roleLevelInput, true, "请填写角色等级");
		}
	}
	
}
