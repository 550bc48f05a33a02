/*
 * Handles the install button. When apkPath is set, it asks the helper to launch the package
 * installer for that file, then sends message 5, which makes UpdateHandler dismiss the dialog.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

final class InstallClickListener implements View.OnClickListener {
  private final int level;
  private CheckForUpdateTask task;

  InstallClickListener(CheckForUpdateTask paramCheckForUpdateTask, int paramInt) {
    this.task = paramCheckForUpdateTask;
    this.level = paramInt;
  }

  @Override
  public final void onClick(View v) {
    if (task.apkPath != null) {
      task.helper.installApk(task.apkPath, level);
      task.handler.sendEmptyMessage(5);
    }
  }
}
