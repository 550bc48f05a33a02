/*
 * Checks the role-name field through CheckFormatUtil.checksize when it loses focus, prompting for
 * a role name; gaining focus does nothing.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

import com.vivo.sdkplugin.Utils.CheckFormatUtil;

final class RoleNameFocusListener implements View.OnFocusChangeListener {
	private CommitUserIdentifyActivity activity;
	
	RoleNameFocusListener(CommitUserIdentifyActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			CheckFormatUtil.checksize(activity.self, activity.roleInput,
					true, "请填写角色名称");
		}
	}	
}
