/*
 * Downloads the APK on a worker thread started by StartDownloadListener and reports back through
 * the task's UpdateHandler. It checks free space, appends device data to the URL, recreates the
 * download directory, and copies the response in 1024-byte chunks, updating task.progress and
 * sending message 1 after each read. At end of stream it sends message 2 with the file name, MD5
 * values, mode and level for verification. Lack of space sends message 3, and any exception sends
 * message 4.
 */
package com.evmerel.payment.selfupdate;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.evmerel.payment.util.UtilTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

final class DownloadRunnable implements Runnable {
  private final int fileSize;
  private final String downloadUrl;
  private final int level;
  private final int mode;
  private final String md5;
  private final String lowMd5;
  private final String fileName;
  private CheckForUpdateTask task;

  DownloadRunnable(CheckForUpdateTask paramCheckForUpdateTask, int paramInt1,
      String paramString1, String paramString2, String paramString3,
      String paramString4, int paramInt2, int paramInt3) {
    this.task = paramCheckForUpdateTask;
    this.fileSize = paramInt1;
    this.downloadUrl = paramString1;
    this.fileName = paramString2;
    this.md5 = paramString3;
    this.lowMd5 = paramString4;
    this.mode = paramInt2;
    this.level = paramInt3;
  }

  @Override
  public final void run() {
    // Free space is checked against the size the server reported, not against the Content-Length.
    if (!task.helper.preDownload(fileSize)) {
      task.handler.sendEmptyMessage(3);
    } else {
      try {
        String durl = task.helper.appendGreneralInfomation(task.context, downloadUrl);
        HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(durl).openConnection();
        localHttpURLConnection.connect();
        int length = localHttpURLConnection.getContentLength();
        InputStream localInputStream = localHttpURLConnection.getInputStream();
        // An existing directory is deleted and recreated, so any earlier download in it is gone
        // before this one is written.
        File file = new File(SelfUpdateHelper.downloadDir());
        if (!file.exists()) {
          boolean bool = file.mkdir();
        } else {
          UtilTool.delete(file);
          boolean bool2 = file.mkdir();
        }
        String fileFullPath = SelfUpdateHelper.downloadDir() + fileName;
        File outputFile = new File(fileFullPath);
        FileOutputStream fos = new FileOutputStream(outputFile);
        byte[] bytes = new byte[1024];
        int total = 0;
        do {
          // Space is checked again before every chunk, so storage filling up mid-download aborts
          // with message 3.
          if (!task.helper.preDownload(fileSize)) {
            task.handler.sendEmptyMessage(3);
            return;
          }
          int count = localInputStream.read(bytes);
          total += count;
          // Bytes so far over Content-Length as a percentage; for example 512000 of 2048000 bytes
          // gives 25.
          task.progress = (int) ((float) total / length * 100.0F);
          task.progressArea.setVisibility(View.VISIBLE);
          task.handler.sendEmptyMessage(1);
          // read returns -1 at end of stream. Both streams are then closed, and message 2 carries
          // the data the handler needs to recompute and compare the MD5.
          if (count <= 0) {
            fos.close();
            localInputStream.close();
            Message message = task.handler.obtainMessage();
            message.what = 2;
            Bundle data = new Bundle();
            data.putString("name", fileName);
            data.putString("downloadMd5", md5);
            data.putString("lowMd5", lowMd5);
            data.putInt("mode", mode);
            message.obj = data;
            // level travels in arg1 and the rest in the Bundle, matching what UpdateHandler reads
            // for message 2.
            message.arg1 = level;
            task.handler.sendMessage(message);
            return;
          }
          fos.write(bytes, 0, count);
        } while (!task.cancelled);
      } catch (Exception localException) {
        localException.printStackTrace();
        Log.i("CheckForUpdateTask", "IOException");
        task.handler.sendEmptyMessage(4);
      }
    }
  }
}
