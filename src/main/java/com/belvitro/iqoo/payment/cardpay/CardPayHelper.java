/*
 * Fills the PaymentHelper hooks for card payment with constant answers: null for the assets name,
 * package name and update check, and true for whether the app is installed, whatever the context.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.app.Activity;
import android.content.Context;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

/**
 * paymentHelper的子类，实现CardPay的特有逻辑。
 * 
 */
public class CardPayHelper extends PaymentHelper {

	public CardPayHelper(Activity context) {
		super(context);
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
	protected boolean isMobileInstallApp(Context context) {
		return true;
	}

	@Override
	protected String detectForUpdate(String variable) {
		return null;
	}
}
