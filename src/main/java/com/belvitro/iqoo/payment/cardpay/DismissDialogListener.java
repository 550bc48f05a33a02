/*
 * Closes the failure dialog held in CardPay.backup_dialog and clears the field, so a repeated
 * click finds null and does nothing.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	
	DismissDialogListener(CardPay pay) {
		this.pay = pay;
	}
	
	private CardPay pay;

	public final void onClick(View view) {
		// when press, this dialog will dismiss.
		if (pay.backup_dialog != null) {
			pay.backup_dialog.dismiss();
			pay.backup_dialog = null;
		}
	}
}
