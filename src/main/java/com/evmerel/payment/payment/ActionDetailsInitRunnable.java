/*
 * Runs on a posted delay from the three-argument paymentInitial in VivoPaymentManager, and builds
 * a PaymentActionDetailsInit from the context, app id and app key it captured at construction.
 */
package com.evmerel.payment.payment;

import android.content.Context;

import com.evmerel.payment.PaymentActionDetailsInit;

final class ActionDetailsInitRunnable implements Runnable {
	private final Context context;
	private final String appId;
	private final String appKey;

	ActionDetailsInitRunnable(Context context, String appId, String appKey) {
		this.context = context;
		this.appId = appId;
		this.appKey = appKey;
	}

	@Override
	public final void run() {
		new PaymentActionDetailsInit(context, appId, appKey);
	}
}
