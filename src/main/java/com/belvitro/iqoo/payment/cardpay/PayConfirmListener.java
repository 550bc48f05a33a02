/*
 * Closes the balance dialog when its button is pressed. It then reports success to CardPay's
 * callback with what 0 and the full result response that CardPayTask passed in as payInfo.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.os.Message;
import android.view.View;

final class PayConfirmListener implements View.OnClickListener {
	
	PayConfirmListener(CardPay pay, String payInfo) {
		this.pay = pay;
		this.payInfo = payInfo;
	}
	
	private CardPay pay;
	private final String payInfo;
	
	public final void onClick(View view) {
		// when press, this dialog will dismiss.
		if (pay.backup_dialog != null) {
			pay.backup_dialog.dismiss();
			pay.backup_dialog = null;
		}
		Message msg = new Message();
		msg.obj = payInfo;
		msg.what = 0;
		pay.callback.sendMessage(msg);
	}
}
