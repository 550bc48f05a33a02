/*
 * Payment helper for the coin payment that reports the companion app as installed for any context
 * and returns null for the asset name, package name and update check.
 */
package com.evmerel.payment.vcoinpay;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

public class VcoinPayHelper extends PaymentHelper {
	
	public VcoinPayHelper(Activity context) {
		super(context);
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
	protected String getAppPackageName() {
		return null;
	}
	
	@Override
	protected String detectForUpdate(String str) {
		return null;
	}
}
