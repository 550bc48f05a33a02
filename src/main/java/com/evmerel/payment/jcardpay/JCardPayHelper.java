/*
 * Fills the PaymentHelper hooks with fixed answers: null for the app package name, the assets name
 * and the update check, and true for the install check, so none of them inspects the device.
 */
package com.evmerel.payment.jcardpay;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

public class JCardPayHelper extends PaymentHelper{

	public JCardPayHelper(Activity activity) {
		super(activity);
	}

	@Override
	protected String getAppPackageName() {
		return null;
	}

	@Override
	protected String getAssetsName() {
		return null;
	}

	@Override
	protected boolean isMobileInstallApp(Context context) {
		return true;
	}

	@Override
	protected String detectForUpdate(String resultInfo) {
		return null;
	}

}
