/*
 * Clicks call activity.sendVerifyCodeRequest with 20; VerifyPhoneSubmitListener calls the same
 * method with 19.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class VerifyCodeResendListener implements View.OnClickListener {
	private FindpwdVerifyPhoneNumActivity activity;
	
	VerifyCodeResendListener(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendVerifyCodeRequest(20);
	}

}
