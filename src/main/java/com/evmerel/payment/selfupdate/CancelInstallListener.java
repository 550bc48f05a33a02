/*
 * Handles the negative button of the install dialog. For level 1 it only closes the dialog, and
 * for level 3 it also calls failByUPdate on the payment controller; any other level does nothing.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

final class CancelInstallListener implements View.OnClickListener {
  private final int level;
  private CheckForUpdateTask task;

  CancelInstallListener(CheckForUpdateTask paramCheckForUpdateTask, int paramInt) {
    this.task = paramCheckForUpdateTask;
    this.level = paramInt;
  }

  @Override
  public final void onClick(View v) {
    if (level == 1) {
      this.task.dialog.dismiss();
    } else if (level == 3) {
      this.task.dialog.dismiss();
      this.task.paymentController.failByUPdate();
    }
  }
}
