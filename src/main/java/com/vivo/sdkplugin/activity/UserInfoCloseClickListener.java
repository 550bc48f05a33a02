/*
 * Finishes the user-info activity when the close view is clicked.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class UserInfoCloseClickListener implements View.OnClickListener {

	private VivoUserInfoActivity activity;

	UserInfoCloseClickListener(VivoUserInfoActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
