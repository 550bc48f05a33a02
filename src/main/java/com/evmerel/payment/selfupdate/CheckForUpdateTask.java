/*
 * Runs the update check as an AsyncTask: onPreExecute shows a spinner, doInBackground asks the
 * payment controller for update info and checks whether a matching APK is already on disk, and
 * onPostExecute shows a toast, reports a status through the helper, or builds an update or install
 * dialog. The task object is also the shared state for the dialog listeners, the UpdateHandler and
 * the DownloadRunnable thread, which read and write its package-private views, progress, cancelled
 * and apkPath. The view fields are set only in the download branch of showAppUpdateDialog, so the
 * download listeners and the handler depend on that branch having run first.
 */
package com.evmerel.payment.selfupdate;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivityController;
import com.evmerel.payment.model.AppUpdateInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.io.File;

public class CheckForUpdateTask extends AsyncTask {
  Context context;
  /**
   * Download percentage, written by DownloadRunnable on its worker thread and read by
   * UpdateHandler on message 1; it stays -1 until the first chunk is read.
   */
  int progress = -1;
  private ProgressDialog progressDialog;
  PaymentActivityController paymentController;
  /**
   * Set in doInBackground when the file at apkPath matches the server MD5; showAppUpdateDialog
   * uses it to choose the install prompt over the download prompt.
   */
  private boolean appExists = false;
  SelfUpdateHelper helper;
  /**
   * The install or update dialog currently shown. Listeners and the handler dismiss it through
   * this field, so it must be assigned before any of them can run.
   */
  Dialog dialog;
  View updateDialogArea;
  TextView updateTipView;
  Button updateNowButton;
  Button updateLaterButton;
  ProgressBar progressBar;
  Button cancelButton;
  View progressArea;
  TextView progressView;
  TextView progressAmountView;
  /**
   * Set by CancelOnDismissListener and CancelUpdateListener; DownloadRunnable checks it after each
   * written chunk and stops looping once it is true.
   */
  boolean cancelled;
  /**
   * Bound to the Looper of the thread that constructs the task, which lets DownloadRunnable post
   * UI updates back to that thread.
   */
  Handler handler = new UpdateHandler(this);
  /**
   * Local APK path, downloadDir plus the server file name; set in doInBackground and read by
   * InstallClickListener.
   */
  String apkPath;

  public CheckForUpdateTask(Context paramContext, PaymentActivityController paramOpenBusinessController) {
    this.paymentController = paramOpenBusinessController;
    this.context = paramContext;
    this.helper = new SelfUpdateHelper(paramContext, paramOpenBusinessController);
  }

  @Override
  protected Object doInBackground(Object... params) {
    // Forwards the untyped varargs call to the String[] overload; the arguments themselves are not
    // read.
    return doInBackground((String[]) params);
  }

  protected Object doInBackground(String[] arg1) {
    AppUpdateInfo appUpdateInfo = null;
    try {
      appUpdateInfo = paymentController.detectForUpdate();
      if (appUpdateInfo != null) {
        Log.d("CheckForUpdateTask", "downapk: showUpdateDialogExtands md5=" + appUpdateInfo.getMd5() + ", url=" + appUpdateInfo.getDurl() + ",mode = " + appUpdateInfo.getMode());
        // Built by plain concatenation, which relies on downloadDir ending in a slash.
        apkPath = SelfUpdateHelper.downloadDir() + appUpdateInfo.getFileName();
        appExists = helper.checkAppExist(apkPath, appUpdateInfo.getMd5(), appUpdateInfo.getLowMd5(), appUpdateInfo.getMode());
      }
      // Runs whether or not update info was found; its result is not used here.
      paymentController.detectForMinPayAmount();
    } catch (Exception localException) {
      localException.printStackTrace();
      return appUpdateInfo;
    }
    return appUpdateInfo;
  }

  @Override
  protected void onPostExecute(Object result) {
    // Closes the spinner from onPreExecute before any toast or dialog appears.
    if (this.progressDialog != null) {
      this.progressDialog.dismiss();
      this.progressDialog = null;
    }
    // A null result means detection failed or returned nothing, and the user sees it as a network
    // problem toast.
    if (result == null) {
      Log.d("CheckForUpdateTask", "downapk: processAppUpdate return 3 result=" + result);
      Toast.makeText(context, this.context.getString(ResourceUtil.getStringId(this.context, "bbk_network_abnormal")), Toast.LENGTH_LONG).show();
      return;
    } else {
      AppUpdateInfo localAppUpdateInfo = (AppUpdateInfo) result;
      int stat = localAppUpdateInfo.getStat();
      Log.i("CheckForUpdateTask", "stat = " + stat);
      // 210 equals SelfUpdateHelper.SELF_UPDATE; only this status opens an update dialog.
      if (stat == 210) {
        showAppUpdateDialog(localAppUpdateInfo);
        return;
      } else {
        // For any other status the download directory is removed, so no earlier download remains,
        // and the status is turned into a toast by onProgressUpdate; status 200 shows no toast.
        try {
          UtilTool.delete(new File(SelfUpdateHelper.downloadDir()));
        } catch (Exception e) {
          e.printStackTrace();
        }
        this.helper.onProgressUpdate(stat);
      }
    }
  }

  @Override
  protected void onPreExecute() {
    // Spinner shown while doInBackground runs; onPostExecute dismisses it.
    progressDialog = UtilTool.showProgress(context, null, context.getString(ResourceUtil.getStringId(this.context, "bbk_detect_update_msg")), false, false);
  }

  /**
   * Builds one of two dialogs: an install prompt when a matching APK is already on disk, or an
   * update prompt that can start a download. Button labels depend on level: 1 gives now/later
   * texts and 3 gives submit/exit texts, while other levels keep the layout's own labels.
   */
  public void showAppUpdateDialog(AppUpdateInfo result) {
    String durl = result.getDurl();
    String md5 = result.getMd5();
    String title = result.getFileName();
    String messageText;
    int size = result.getSize();
    int mode = result.getMode();
    String lowMd5 = result.getLowMd5();
    final int level = result.getLevel();
    Log.i("CheckForUpdateTask", "checkAppExist = " + appExists);
    // Install branch: the install button hands apkPath to the helper, and the other button closes
    // the dialog, or for level 3 closes it and calls failByUPdate.
    if (appExists) {
      String negativeText = null;
      if (level == 1) {
        negativeText = context.getResources().getString(ResourceUtil.getStringId(this.context, "bbk_cancel"));
      } else if (level == 3) {
        negativeText = context.getResources().getString(ResourceUtil.getStringId(this.context, "bbk_exit_app"));
      }
      View installView = ViewGroup.inflate(this.context, ResourceUtil.getLayoutId(this.context, "bbk_alert_dialog_install"), null);
      Button inImmediatelyButton = (Button) installView.findViewById(ResourceUtil.getId(context, "install_now"));
      Button installLaterButton = (Button) installView.findViewById(ResourceUtil.getId(context, "install_later"));
      // For a level other than 1 or 3, negativeText is still null here.
      installLaterButton.setText(negativeText);
      inImmediatelyButton.setOnClickListener(new InstallClickListener(this, level));
      installLaterButton.setOnClickListener(new CancelInstallListener(this, level));
      AlertDialog.Builder installDialog = new AlertDialog.Builder(context);
      installDialog.setView(installView);
      dialog = installDialog.create();
      dialog.setCancelable(false);
      // This listener does nothing, so closing the install dialog never sets cancelled.
      dialog.setOnDismissListener(new EmptyDismissListener(this));
      dialog.show();
    } else {
      context.getString(ResourceUtil.getStringId(this.context, "bbk_app_new_version"));
      messageText = result.getDescription();

      View updateLayout = ViewGroup.inflate(this.context, ResourceUtil.getLayoutId(this.context, "bbk_alert_dialog_update"), null);

      TextView messageView = (TextView) updateLayout.findViewById(ResourceUtil.getId(context, "message"));
      TextView fileLengthView = (TextView) updateLayout.findViewById(ResourceUtil.getId(context, "file_length"));

      // Stored on the task because StartDownloadListener, DownloadRunnable, UpdateHandler and the
      // cancel listeners change these views later while the dialog is open.
      progressArea = updateLayout.findViewById(ResourceUtil.getId(context, "progress_area"));
      progressView = (TextView) updateLayout.findViewById(ResourceUtil.getId(context, "progress"));
      progressAmountView = (TextView) updateLayout.findViewById(ResourceUtil.getId(context, "progress_amount"));
      updateTipView = (TextView) updateLayout.findViewById(ResourceUtil.getId(context, "update_tip"));
      updateNowButton = (Button) updateLayout.findViewById(ResourceUtil.getId(context, "update_now"));
      updateLaterButton = (Button) updateLayout.findViewById(ResourceUtil.getId(context, "update_later"));
      updateDialogArea = updateLayout.findViewById(ResourceUtil.getId(context, "update_dialog_area"));
      cancelButton = (Button) updateLayout.findViewById(ResourceUtil.getId(context, "cancel"));
      progressBar = (ProgressBar) updateLayout.findViewById(ResourceUtil.getId(context, "progress_bar"));

      if (level == 1) {
        updateNowButton.setText(context.getResources().getString(ResourceUtil.getStringId(this.context, "bbk_update_now")));
        updateLaterButton.setText(context.getResources().getString(ResourceUtil.getStringId(this.context, "bbk_update_later")));
      } else if (level == 3) {
        updateNowButton.setText(context.getResources().getString(ResourceUtil.getStringId(this.context, "bbk_self_update_submit")));
        updateLaterButton.setText(context.getResources().getString(ResourceUtil.getStringId(this.context, "bbk_exit_app")));
      }

      messageView.setText(messageText);
      // Shows the size in B, KB or MB; for example 3145728 becomes 3 MB.
      fileLengthView.setText(helper.detectFileLength(size));

      final AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setView(updateLayout);

      // Assigned before the listeners are attached, since every one of them dismisses the dialog
      // through this task field.
      dialog = builder.create();
      // Carries everything DownloadRunnable needs to fetch the file and later verify it.
      updateNowButton.setOnClickListener(new StartDownloadListener(this, durl, size, title, level, md5, lowMd5, mode));

      this.updateLaterButton.setOnClickListener(new UpdateLaterListener(this, level));
      this.cancelButton.setOnClickListener(new CancelUpdateListener(this, level));

      // Any dismissal, from a button or from the handler after a finished download, sets cancelled
      // so a running download loop stops.
      dialog.setOnDismissListener(new CancelOnDismissListener(this));
      // Not cancelable, so the back key cannot close it; only the buttons or the handler can.
      dialog.setCancelable(false);
      dialog.show();
    }
    return;
  }
}//end class
