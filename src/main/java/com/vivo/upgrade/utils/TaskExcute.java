/*
 * Starts AsyncTasks of various generic shapes on a chosen executor. Below API 14, every method
 * falls back to plain execute(). From API 14 on, each method picks one of AsyncTaskSetting's
 * executors: THREAD_POOL by default, UI_POOL for the UI update and manage tasks, and TASK_POOL for
 * the Boolean and Object tasks.
 */
package com.vivo.upgrade.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;

import java.util.ArrayList;

public class TaskExcute {

    public static void excuteListString(AsyncTask<Void, Void, ArrayList<String>> task) {
        // An AsyncTask instance can be started only once; calling any of these methods twice with
        // the same task makes AsyncTask throw IllegalStateException.
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            // The (Void[]) null cast passes a null varargs array, so doInBackground receives null
            // rather than an empty array.
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteBitmap(AsyncTask<Void, Void, Bitmap> task) {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteVersion(AsyncTask<Void, Integer, Void> task) {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteVoid(AsyncTask<Void, Void, Void> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteUiUpdate(AsyncTask<Void, Void, Void> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.UI_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteUiManage(AsyncTask<Void, Void, String> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.UI_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteBoolean(AsyncTask<Void, Void, Boolean> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.TASK_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteString(AsyncTask<Void, Void, String> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excutePatchInfo(AsyncTask<Void, Void, PatchSplitUtil.PatchInfo> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, (Void[])null);
        }
    }

    public static void excuteObject(AsyncTask<Void, Void, Object> task)
    {
        if (Build.VERSION.SDK_INT < 14) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTaskSetting.TASK_POOL_EXECUTOR, (Void[])null);
        }
    }

    /**
     * Passes the three strings in the order MdFiveCheckTask.doInBackground reads them: the file
     * path, the expected digest of the download, then the expected digest of the installed
     * package.
     */
    public static void excuteMdFiveCheck(AsyncTask<String, Void, Integer> task,
            String mFilePath, String md5, String lowerMd5) {

        if (Build.VERSION.SDK_INT < 14) {
            task.execute(mFilePath, md5, lowerMd5);
        } else {
            task.executeOnExecutor(AsyncTaskSetting.THREAD_POOL_EXECUTOR, mFilePath, md5, lowerMd5);
        }
    }
}
