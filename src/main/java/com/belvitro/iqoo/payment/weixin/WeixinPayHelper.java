/*
 * Payment helper for the WeChat path that returns only fixed answers to PaymentHelper: the app
 * always counts as installed, and package name, assets name and update result are all null.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.content.Context;

import com.belvitro.iqoo.payment.payment.PaymentHelper;

public class WeixinPayHelper extends PaymentHelper {

	public WeixinPayHelper(Activity context) {
		super(context);
	}

	@Override
	protected boolean isMobileInstallApp(Context context) {
		// WinxinPay checks for the app itself through IWXAPI.isWXAppInstalled.
		return true;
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
	protected String detectForUpdate(String respStr) {

		return null;
	}

}
