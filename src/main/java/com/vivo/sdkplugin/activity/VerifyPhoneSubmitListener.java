/*
 * Clicks call activity.sendVerifyCodeRequest with 19, the same method VerifyCodeResendListener
 * calls with 20.
 */
package com.vivo.sdkplugin.activity;

import android.view.View;

final class VerifyPhoneSubmitListener implements View.OnClickListener{
	private FindpwdVerifyPhoneNumActivity activity;
	
	VerifyPhoneSubmitListener(FindpwdVerifyPhoneNumActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.sendVerifyCodeRequest(19);
	}

}
