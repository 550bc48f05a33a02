/*
 * Click handler for the confirm button of the initialization-failure dialog, which dismisses the
 * owner's backup_dialog and clears the reference.
 */
package com.belvitro.iqoo.payment.payment;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private PaymentType owner;
	DismissDialogListener(PaymentType paymentType) {
		owner=paymentType;
	}

	@Override
	public final void onClick(View arg0) {
		if (owner.backup_dialog != null) {
			owner.backup_dialog.dismiss();
			// Clearing the field makes a second click do nothing.
			owner.backup_dialog = null;
		}
	}

}
