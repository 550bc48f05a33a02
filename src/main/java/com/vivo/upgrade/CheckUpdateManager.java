/*
 * Keeps one shared manager whose last CheckAppUpdate is the one showDialog and dismissDialog act
 * on. checkUpdate reads the package info and builds a CheckAppUpdate with this manager as its
 * TaskCallBack. It runs that check's query on a background AsyncTask through TaskExcute, then its
 * onPostExecute back on the UI thread. setControlShowDialog must be called before checkUpdate,
 * because its values are copied into the check when it is built; setExitApp is read only when
 * exitApp runs.
 */
package com.vivo.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.SharePreferenceManager;
import com.vivo.upgrade.utils.TaskExcute;

/**
 * Runs the app's update check (CheckAppUpdate): the query in the background, then on the UI thread
 * the choice of dialog; tells the caller when the check ended, when the update dialog closed and
 * when a forced update makes the app exit.
 */
public class CheckUpdateManager implements TaskCallBack {
    private static final String TAG = "Upgrade.CheckUpdateManager";
    /**
     * Created lazily under the class lock and never cleared, so its settings and last check last
     * for the whole process.
     */
    private static CheckUpdateManager sInstance;

    private PackageInfo mPackageInfo;
    private CheckAppUpdate mCheckAppUpdate;
    /**
     * Copied into each new CheckAppUpdate; changing it later does not affect a check already
     * running.
     */
    private boolean mIsControlShowDialog = false;
    private OnUpdateDialogDismissListener mDialogDismissListener;
    private ExitApp mExitApp;

    public interface ExitApp {
        void onExit();
    }

    public interface CheckFinished {
        void onCheckFinished();
    }

    public interface OnUpdateDialogDismissListener {
        void onDialogDismiss();
    }

    public static synchronized CheckUpdateManager getInstance() {
        if (sInstance == null) {
            sInstance = new CheckUpdateManager();
        }
        return sInstance;
    }

    /**
     * Checks for an update of the context's package; must be called on the UI thread. With
     * setControlShowDialog(true, ..) the dialog is only made, and showDialog() shows it.
     */
    public void checkUpdate(Context context, boolean isCheckByUser, final CheckFinished checkFinished) {
        SharePreferenceManager.getInstance().init(context.getApplicationContext());
        try {
            mPackageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            DebugLog.e(TAG, "no package info", e);
            // Without package info no check starts and checkFinished is never called.
            return;
        }
        final CheckAppUpdate checkAppUpdate = new CheckAppUpdate(context, this, isCheckByUser);
        checkAppUpdate.setControlShowDialog(mIsControlShowDialog, mDialogDismissListener);
        // Stored at once as well, so showDialog and dismissDialog reach this check even before its
        // query ends.
        mCheckAppUpdate = checkAppUpdate;
        TaskExcute.excuteVoid(new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                checkAppUpdate.checkAppUpdate();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // Runs on the UI thread after the background query has returned.
                checkAppUpdate.onPostExecute();
                // showDialog() shows this check's dialog, even when a later check has begun since
                mCheckAppUpdate = checkAppUpdate;
                if (checkFinished != null) {
                    checkFinished.onCheckFinished();
                }
            }
        });
    }

    public void setControlShowDialog(boolean control, OnUpdateDialogDismissListener listener) {
        mIsControlShowDialog = control;
        mDialogDismissListener = listener;
    }

    public void setExitApp(ExitApp exitApp) {
        mExitApp = exitApp;
    }

    /**
     * False when no check has been started yet.
     */
    public boolean showDialog() {
        return mCheckAppUpdate != null && mCheckAppUpdate.showDialog();
    }

    public void dismissDialog() {
        if (mCheckAppUpdate != null) {
            mCheckAppUpdate.dismissDialog();
        }
    }

    public PackageInfo getPackageInfo() {
        return mPackageInfo;
    }

    /** A forced update was refused or is being installed: the caller is told, the screen closes. */
    public void exitApp(Context context) {
        DebugLog.i(TAG, "exitApp");
        if (mExitApp != null) {
            mExitApp.onExit();
        }
        // Only an Activity is finished; any other context just triggers the ExitApp callback.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean isTaskCanceled() {
        // The manager offers no way to cancel, so a running check is never stopped.
        return false;
    }

    @Override
    public void onPublishProgress(int progress) {
        // Results are only logged; the caller learns that a check ended through CheckFinished.
        DebugLog.i(TAG, "onPublishProgress " + progress);
    }
}
