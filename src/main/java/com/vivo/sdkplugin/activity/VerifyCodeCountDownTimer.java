/*
 * Runs the one-minute resend countdown on the get-code button, ticking once per second and
 * resetting the button when it ends.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;

import com.vivo.sdkplugin.Utils.MResource;

final class VerifyCodeCountDownTimer extends CountDownTimer{
	/**
	 * Loaded once from the vivo_get_verify_code_wait string resource.
	 */
	private String waitTextTemplate;
	private String displayText;
	private FindpwdVerifyPhoneNumActivity activity;
	
	public VerifyCodeCountDownTimer(FindpwdVerifyPhoneNumActivity activity, long millisInFuture, long countDownInterval) {
		super(60 * 1000, 1000);
		this.activity = activity;
		this.waitTextTemplate = activity.getResources().getString(MResource.getIdByName(activity.getApplication(), 
				"string", "vivo_get_verify_code_wait"));
	}
	
	@Override
	public final void onFinish() {
		FindpwdVerifyPhoneNumActivity.resetVerifyCodeButton(activity);
	}
	
	@Override
	public final void onTick(long millisUntilFinished) {
		int timeSpan = (int) (millisUntilFinished / 1000);
		// Each '*' in the wait text becomes the whole seconds left; e.g. 42500 ms left gives 42.
		this.displayText = waitTextTemplate.replace("*", String.valueOf(timeSpan));
		activity.getCodeButton.setText(displayText);
		activity.getCodeButton.setEnabled(false);
	}
}
