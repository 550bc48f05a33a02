/*
 * Finishes the user-info activity when the back view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class UserInfoBackClickListener implements View.OnClickListener {

	private VivoUserInfoActivity activity;

	UserInfoBackClickListener(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
