/*
 * Works like ActionDetailsInitRunnable but uses the four-argument PaymentActionDetailsInit
 * constructor with a literal true. The four-argument paymentInitial posts it after 800 ms.
 */
package com.evmerel.payment.payment;

import android.content.Context;

import com.evmerel.payment.PaymentActionDetailsInit;

final class ActionDetailsInitWithFlagRunnable implements Runnable {
	private final Context context;
	private final String appId;
	private final String appKey;

	ActionDetailsInitWithFlagRunnable(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	@Override
	public final void run() {
		new PaymentActionDetailsInit(context, appId, appKey, true);
	}
}
