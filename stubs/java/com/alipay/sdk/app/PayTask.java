/* Stand-in for the Alipay SDK's PayTask (com.alipay.sdk): a billing service, which pays through Alipay's app
 * and servers, so it gets a plain stand-in although Maven Central serves the SDK. There is no Alipay app here:
 * pay() answers at once in Alipay's result format, resultStatus={..};memo={..};result={..}.
 * Every payment is answered 6001 (cancelled by the user) unless a test calls answerPayments(true);
 * a paid answer echoes the order with success="true", as Alipay does. */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean paid = false;

	private final Activity activity;

	/** For tests only: whether the following payments are answered as paid. */
	public static void answerPayments(boolean answerPaid) {
		paid = answerPaid;
	}

	public PayTask(Activity activity) {
		// The activity is only kept here; the SDK opens Alipay's app or pay page from it.
		this.activity = activity;
	}

	/** Blocks like the real call, so callers run it off the main thread. */
	public String pay(String orderInfo, boolean showLoading) {
		if (orderInfo == null || orderInfo.length() == 0) {
			return "resultStatus={4001};memo={参数错误};result={}";
		}
		if (paid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
