/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package com.evmerel.payment.util;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
	}
}
