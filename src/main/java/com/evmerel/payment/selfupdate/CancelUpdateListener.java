/*
 * Handles the cancel button shown while a download runs. It sets the task's cancelled flag so
 * DownloadRunnable stops reading, removes notification 10000, then closes the dialog for level 1
 * or 3; level 3 also calls failByUPdate.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

final class CancelUpdateListener implements View.OnClickListener {
  private final int level;
  private CheckForUpdateTask task;

  CancelUpdateListener(CheckForUpdateTask paramCheckForUpdateTask, int paramInt) {
    this.task = paramCheckForUpdateTask;
    this.level = paramInt;
  }

  @Override
  public final void onClick(View v) {
    this.task.cancelled = true;
    this.task.helper.cancelNotification(10000);
    if (level == 1) {
      this.task.dialog.dismiss();
    } else if (level == 3) {
      this.task.dialog.dismiss();
      this.task.paymentController.failByUPdate();
    }
  }
}
