/*
 * Gives fixed answers to the PaymentHelper hooks for this payment path: a package name, an asset
 * file name, an install check that always returns true, and a null update result.
 */
package com.evmerel.payment.tenpay;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

public class TencentPayHelper extends PaymentHelper {

	public TencentPayHelper(Activity paramActivity) {
		super(paramActivity);
	}

	@Override
	protected String getAppPackageName() {
		return "com.tenpay.android.service";
	}

	@Override
	protected boolean isMobileInstallApp(Context paramContext) {
		return true;
	}

	@Override
	protected String detectForUpdate(String paramString) {
		return null;
	}

	@Override
	protected String getAssetsName() {
		return "TenpayService.apk";
	}

}
