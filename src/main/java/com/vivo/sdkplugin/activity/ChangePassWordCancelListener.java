/*
 * Closes ChangePassWordActivity when the cancel control is clicked, with the same effect as the
 * back listener.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class ChangePassWordCancelListener implements View.OnClickListener {
	private ChangePassWordActivity activity;
	
	ChangePassWordCancelListener(ChangePassWordActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
