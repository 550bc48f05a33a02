/*
 * When the role-career field loses focus, runs CheckFormatUtil.checksize on it with a prompt
 * asking for the role's career; gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class RoleCareerFocusListener implements View.OnFocusChangeListener {
	private CommitUserIdentifyActivity activity;
	
	RoleCareerFocusListener(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			CheckFormatUtil.checksize(activity.self,
					activity.roleClassesInput, true, "请填写角色职业");
		}
	}
	
}
