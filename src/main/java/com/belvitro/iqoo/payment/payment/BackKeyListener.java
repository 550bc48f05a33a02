/*
 * Key listener for the no-network prompt built by showNetWorkSettingDialog: pressing back cancels
 * the owner's current backup_dialog.
 */
package com.belvitro.iqoo.payment.payment;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	private PaymentType owner;
	BackKeyListener(PaymentType paymentType) {
		this.owner=paymentType;
	}

		@Override
		public final boolean onKey(DialogInterface dialog, int keyCode,
				KeyEvent event) {
			boolean flag = false;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				owner.backup_dialog.cancel();
				// Returning true marks the back key as handled, and other keys fall through to the
				// dialog's default handling.
				flag = true;
			}
			return flag;
		}
}
