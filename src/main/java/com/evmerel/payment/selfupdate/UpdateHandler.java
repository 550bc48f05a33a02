/*
 * Applies download events to the update dialog on the handler's thread, using the task's shared
 * views. Message 1 shows task.progress as bar and percent text, and 2 verifies the finished file
 * and installs it. Message 3 resets the dialog after a storage or verification failure with an
 * error toast, 4 switches to a retry layout after an exception, and 5 closes the dialog once
 * install has started.
 */
package com.evmerel.payment.selfupdate;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.evmerel.payment.util.ResourceUtil;

final class UpdateHandler extends Handler {
  private CheckForUpdateTask task;

  UpdateHandler(CheckForUpdateTask paramCheckForUpdateTask) {
    task = paramCheckForUpdateTask;
  }

  @Override
  public final void handleMessage(Message msg) {
    switch (msg.what) {
      default:
        break;
      case 5:
        task.dialog.dismiss();
        break;
      case 1:
        task.progressView.setTextColor(Color.BLACK);
        task.progressBar.setIndeterminate(false);
        // progress is written by the download thread, so it may already be higher than when this
        // message was sent.
        task.progressBar.setProgress(task.progress);
        task.progressAmountView.setVisibility(View.VISIBLE);
        task.progressAmountView.setTextColor(Color.BLACK);
        task.progressAmountView.setText(this.task.context.getResources().getString(ResourceUtil.getStringId(task.context, "bbk_download_percent"), task.progress));
        task.progressArea.setVisibility(View.VISIBLE);
        task.progressView.setText(task.context.getResources().getString(ResourceUtil.getStringId(task.context, "bbk_update_progress")));
        task.updateTipView.setVisibility(View.GONE);
        break;
      case 2: {
        Bundle bundle = (Bundle) msg.obj;
        String apkPath = SelfUpdateHelper.downloadDir() + bundle.getString("name");
        int level = msg.arg1;
        int mode = bundle.getInt("mode");
        String downloadMd5 = bundle.getString("downloadMd5");
        String lowMd5 = bundle.getString("lowMd5");
        // A missing or mismatching file is handled like a download failure by sending message 3 to
        // this handler.
        if (!task.helper.checkAppExist(apkPath, downloadMd5, lowMd5, mode)) {
          sendEmptyMessage(3);
          break;
        }
        // Dismissing also sets cancelled through CancelOnDismissListener, which has no effect here
        // because the download loop has already returned.
        task.dialog.dismiss();
        task.helper.installApk(apkPath, level);
        break;
      }
      case 4:
        task.progressArea.setVisibility(View.INVISIBLE);
        task.progressBar.setVisibility(View.INVISIBLE);
        task.helper.cancelNotification(10000);
        // The retry state relabels the now and later buttons; the now button keeps its
        // StartDownloadListener, so pressing it starts a fresh download.
        task.progressView.setText(ResourceUtil.getStringId(task.context, "bbk_retry_download"));
        task.progressAmountView.setVisibility(View.GONE);
        task.updateDialogArea.setVisibility(View.VISIBLE);
        task.updateTipView.setVisibility(View.VISIBLE);
        task.updateNowButton.setText(ResourceUtil.getStringId(task.context, "bbk_retry_down"));
        task.updateLaterButton.setText(ResourceUtil.getStringId(task.context, "bbk_cancel"));
        task.cancelButton.setVisibility(View.GONE);
        break;
      case 3:
        task.progressBar.setVisibility(View.INVISIBLE);
        task.cancelButton.setVisibility(View.GONE);
        task.progressArea.setVisibility(View.INVISIBLE);
        task.updateDialogArea.setVisibility(View.VISIBLE);
        Toast.makeText(task.context, task.context.getResources().getString(ResourceUtil.getStringId(task.context, "bbk_download_file_error")), Toast.LENGTH_LONG).show();
        break;
    }
  }
}//end class
