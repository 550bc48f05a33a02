/*
 * Handler that answers message code 2 by showing an install prompt for the app named in the
 * message, using the PaymentHelper's context; other codes are ignored before the base handler
 * runs.
 */
package com.belvitro.iqoo.payment.payment;

import android.os.Handler;
import android.os.Message;

import com.belvitro.iqoo.payment.util.InstallHelper;

final class InstallDialogHandler extends Handler {
	
	private PaymentHelper paymentHelper;
	
	InstallDialogHandler(PaymentHelper paymentHelper) {
		this.paymentHelper = paymentHelper;
	}
	
	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 2: {	// payment plugin missing: offer to install it
			// msg.obj must hold a String here, otherwise the cast throws ClassCastException.
			String appName = (String) msg.obj;
			InstallHelper.showInstallAppDialog(paymentHelper.context, appName);
			break;
		}
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
