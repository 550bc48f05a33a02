/*
 * Handles the later or exit button of the update dialog, which reads cancel in the retry state. It
 * removes notification 10000 and closes the dialog for level 1 or 3, and level 3 also calls
 * failByUPdate; closing the dialog sets cancelled through CancelOnDismissListener.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

final class UpdateLaterListener implements View.OnClickListener {

  private final int level;
  private CheckForUpdateTask task;

  UpdateLaterListener(CheckForUpdateTask t, int level) {
    this.task = t;
    this.level = level;
  }

  @Override
  public final void onClick(View v) {
    this.task.helper.cancelNotification(10000);
    if (level == 1) {
      this.task.dialog.dismiss();
    } else if (level == 3) {
      this.task.dialog.dismiss();
      this.task.paymentController.failByUPdate();
    }
  }
}
