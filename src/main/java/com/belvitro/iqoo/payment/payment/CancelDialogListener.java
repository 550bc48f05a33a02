/*
 * Click handler for the no-network prompt's cancel button that cancels whatever alert the owner
 * currently holds in backup_dialog.
 */
package com.belvitro.iqoo.payment.payment;

import android.view.View;

final class CancelDialogListener implements View.OnClickListener {
	private PaymentType owner;
	
	CancelDialogListener(PaymentType paymentType) {
		this.owner=paymentType;
	}

	@Override
	public final void onClick(View arg0) {
		owner.backup_dialog.cancel();	
	}
}
