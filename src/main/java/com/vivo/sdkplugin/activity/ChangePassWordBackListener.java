/*
 * Closes ChangePassWordActivity when the back control is clicked, without saving or checking
 * anything entered.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ChangePassWordBackListener implements View.OnClickListener {
	private ChangePassWordActivity activity;
	
	ChangePassWordBackListener(ChangePassWordActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
