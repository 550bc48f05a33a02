/*
 * Answers the PaymentHelper hooks for UnionPay with null for the package name, asset name and
 * update result, and an install check that always returns true.
 */
package com.evmerel.payment.uppay;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

public class UppayHelper extends PaymentHelper {

	public UppayHelper(Activity activity) {
		super(activity);
	}

	@Override
	protected String getAppPackageName() {
		return null;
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
		return null;
	}

}
