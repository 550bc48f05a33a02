/*
 * Finishes FindpwdVerifyPhoneNumActivity when clicked, without setting a result or checking the
 * entered code.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class VerifyPhoneBackListener implements View.OnClickListener {
	private FindpwdVerifyPhoneNumActivity activity;
	
	VerifyPhoneBackListener(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}

}
