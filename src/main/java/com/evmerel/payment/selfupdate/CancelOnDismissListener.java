/*
 * Marks the owning task as cancelled whenever the update dialog is dismissed, so the download loop
 * in DownloadRunnable stops after its current chunk.
 */
package com.evmerel.payment.selfupdate;

import android.content.DialogInterface;

final class CancelOnDismissListener implements DialogInterface.OnDismissListener {
  private CheckForUpdateTask task;

  CancelOnDismissListener(CheckForUpdateTask t) {
    this.task = t;
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    this.task.cancelled = true;
  }
}
