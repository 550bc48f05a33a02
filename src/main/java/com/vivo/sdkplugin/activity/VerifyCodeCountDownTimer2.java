/*
 * Runs a countdown on the verify-code button, showing the remaining seconds each tick and
 * restoring the get-code label and enabling the button when it ends.
 */
package com.vivo.sdkplugin.activity;

import android.os.CountDownTimer;

import com.vivo.sdkplugin.Utils.MResource;

final class VerifyCodeCountDownTimer2 extends CountDownTimer {

	private VerifyPhoneNumActivity activity;
	private String currentText;
	private String waitTextTemplate;

	public VerifyCodeCountDownTimer2(VerifyPhoneNumActivity act, long arg1, long arg2) {
		// Duration and interval are fixed at 60000 ms and 1000 ms whatever values arg1 and arg2
		// carry.
		super(60L * 1000L, 1000L);
		this.activity = act;
		this.waitTextTemplate = act.getResources().getString(
				MResource.getIdByName(act.getApplication(), "string", "vivo_get_verify_code_wait"));
	}

	@Override
	public void onFinish() {
		currentText = this.activity.getResources().getString(
				MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code"));
		activity.getCodeButton.setText(currentText);
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division floors, so e.g. 59400 ms left shows 59.
		int waitSecond = (int) (millisUntilFinished / 1000L);
		// One second has its own string; any other count replaces * in the wait template, e.g. 42
		// puts "42" where the * was.
		if (waitSecond == 1) {
			currentText = activity.getResources().getString(
					MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code_one_sec"));
		} else {
			currentText = waitTextTemplate.replace("*", String.valueOf(waitSecond));
		}
		activity.getCodeButton.setText(currentText);
	}

}
