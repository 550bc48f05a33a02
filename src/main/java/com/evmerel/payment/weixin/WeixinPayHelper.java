/*
 * Supplies PaymentHelper with fixed answers for WeChat: the app is always reported as installed,
 * and the update check, assets name and package name all return null.
 */
package com.evmerel.payment.weixin;

import android.app.Activity;
import android.content.Context;

import com.evmerel.payment.payment.PaymentHelper;

/**
 * 微信支付助手
 */
public class WeixinPayHelper extends PaymentHelper {

	public WeixinPayHelper(Activity context) {
		super(context);
	}

	@Override
	protected boolean isMobileInstallApp(Context context) {
		return true;
	}

	@Override
	protected String detectForUpdate(String type) {
		return null;
	}

	@Override
	protected String getAssetsName() {
		return null;
	}

	@Override
	protected String getAppPackageName() {
		return null;
	}
}
