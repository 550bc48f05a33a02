/*
 * Click listener that only closes the dialog it is attached to, whichever button was pressed.
 */
package com.belvitro.iqoo.payment.util;

import android.content.DialogInterface;

/*package*/ final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
