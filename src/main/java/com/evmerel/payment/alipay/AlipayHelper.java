/*
 * Alipay's PaymentHelper settings: no assets file, no package name and no pending update, and the
 * app always counts as installed, so no separate client app is checked for.
 */
package com.evmerel.payment.alipay;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

public class AlipayHelper extends PaymentHelper {

	public AlipayHelper(Activity cxt) {
		super(cxt);
		
	}

	@Override
	protected String getAssetsName() {
		return null;
	}

	@Override
	protected String getAppPackageName() {
		return null;
	}



	@Override
	protected boolean isMobileInstallApp(Context cxt) {
		return true;
	}



	@Override
	protected String detectForUpdate(String strServerAppVersion) {
		return null;
	}

}
