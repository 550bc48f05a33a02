/*
 * Handles the update-now button. It shows the progress area with a waiting message and, when
 * UtilTool.checkStringNull returns false for the URL, hides the button area, shows the cancel
 * button and an indeterminate bar, and starts DownloadRunnable on a new thread with the stored
 * update data. After message 4 the same button, relabeled, runs this again as a retry.
 */
package com.evmerel.payment.selfupdate;

import android.view.View;

import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

final class StartDownloadListener implements View.OnClickListener {
  private final String downloadUrl;
  private final int fileSize;
  private final String fileName;
  private final int level;
  private final String md5;
  private final String lowMd5;
  private final int mode;
  private CheckForUpdateTask task;

  StartDownloadListener(CheckForUpdateTask t, String durl, int fSize, String fName, int level, String md5, String lowMd5, int mode) {
    task = t;
    downloadUrl = durl;
    fileSize = fSize;
    fileName = fName;
    this.level = level;
    this.md5 = md5;
    this.lowMd5 = lowMd5;
    this.mode = mode;
  }

  @Override
  public final void onClick(View v) {
    task.progressArea.setVisibility(View.VISIBLE);
    task.progressView.setText(ResourceUtil.getStringId(task.context, "bbk_waiting_for_download"));
    task.dialog.setCancelable(false);
    if (!UtilTool.checkStringNull(downloadUrl)) {
      task.cancelButton.setVisibility(View.VISIBLE);
      task.updateDialogArea.setVisibility(View.GONE);
      CheckForUpdateTask localCheckForUpdateTask = task;
      task.progressBar.setVisibility(View.VISIBLE);
      task.progressBar.setIndeterminate(true);
      new Thread(new DownloadRunnable(task, fileSize, downloadUrl, fileName, md5, lowMd5, mode, level)).start();
    }
  }
}
