/*
 * Forwards clicks to ChangePassWordActivity.submitChangePassword, passing the activity this
 * listener was built with.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ChangePassWordSubmitListener implements View.OnClickListener {
	private ChangePassWordActivity activity;
	
	ChangePassWordSubmitListener(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		ChangePassWordActivity.submitChangePassword(activity);
	}

}
