/*
 * Finishes FindpwdVerifyPhoneNumActivity when clicked, exactly as VerifyPhoneBackListener does,
 * for a second control.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class VerifyPhoneCloseListener implements View.OnClickListener {
	private FindpwdVerifyPhoneNumActivity activity;
	
	VerifyPhoneCloseListener(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
