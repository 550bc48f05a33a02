/*
 * Click handler for the no-network prompt's settings button: it opens the system network settings
 * screen, then cancels the alert held in backup_dialog.
 */
package com.belvitro.iqoo.payment.payment;

import android.content.Intent;
import android.view.View;

final class NetworkSettingsListener implements View.OnClickListener {
	private PaymentType owner;
	NetworkSettingsListener(PaymentType paymentType) {
		this.owner=paymentType;
	}

	@Override
	public final void onClick(View arg0) {
		Intent intent = new Intent("android.settings.NETWORK_SETTINGS");
		owner.context.startActivity(intent);
		owner.backup_dialog.cancel();
	}
}
