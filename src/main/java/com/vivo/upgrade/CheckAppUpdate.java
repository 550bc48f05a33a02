/*
 * Checks a server for a newer build of the running app, then either prompts to download, downloads
 * without any UI, or offers to install a package that is already on disk. checkAppUpdate sends the
 * request and stores the parsed AppUpdateInfo, and it works out whether a verified download
 * already exists. onPostExecute must run after it, because it acts on that stored info through
 * processAppUpdate. Downloads run on a worker thread that posts progress, completion and failure
 * messages to mHandler. mHandler drives the dialog and passes the finished file to an MD5 check
 * task. Shared preferences keep the download path and mode, the version last prompted for, and the
 * dates of the last prompts, so later checks can throttle dialogs.
 */
package com.vivo.upgrade;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vivo.upgrade.net.ConnectTask;
import com.vivo.upgrade.net.NetConnectTask;
import com.vivo.upgrade.net.NetUtils;
import com.vivo.upgrade.utils.DataLoader;
import com.vivo.upgrade.utils.DebugLog;
import com.vivo.upgrade.utils.MdFive;
import com.vivo.upgrade.utils.MdFiveCheckTask;
import com.vivo.upgrade.utils.PackageUtils;
import com.vivo.upgrade.utils.Reflact;
import com.vivo.upgrade.utils.SharePreferenceManager;
import com.vivo.upgrade.utils.TaskExcute;
import com.vivo.upgrade.utils.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Each instance serves one check. Fields copied from the latest reply (patch details, adjusted
 * level) and the dialog currently held are read by the button listener, the handler and the
 * download thread.
 */
class CheckAppUpdate {
    private static final String TAG = "Upgrade.CheckAppUpdate";
    private static final int PATCH_UPGRADE = 1;
    /**
     * The codes for messages the download thread posts to mHandler. arg1 of every message carries
     * the update level given to downloadApk, so the handler can tell silent downloads from visible
     * ones.
     */
    private static final int DOWN_UPDATE = 1;
    private static final int DOWN_OVER = 2;
    private static final int DOWN_FAILED_SPACE = 3;
    private static final int DOWN_FAILED_BECAUSE_OF_NET = 4;
    /**
     * This equals the -100 literal that isShowDialog and updateVerCodeTimes use to mean no version
     * has been recorded.
     */
    private static final int INVALID_VERSION = -100;
    private static final int INVALID_DATE = 0;
    /**
     * 7 days in milliseconds: 7 * 24 * 60 * 60 * 1000 = 604,800,000. This still fits in an int.
     */
    private static final int ONE_WEEKDAY = 7 * 24 * 60 * 60 * 1000;
    /**
     * Sent as the "manual" request parameter only when the user started the check.
     */
    private static final String CHECK_BY_USER = "1";
    /**
     * Compared against AppUpdateInfo.mode and against the mode saved after a download; patch
     * handling is tried only for PATCH_MODE.
     */
    public static final int PATCH_MODE = 0;
    public static final int ALL_MODE = 1;
    /**
     * This flag is static, so every instance sees the same value; a second check made while
     * another instance downloads sees true and will not start a second download.
     */
    private static boolean mIsDownloading = false;
    /**
     * A directory prefix that ends in a slash, so a file name is appended directly. The whole
     * directory is deleted before every download and on cancel.
     */
    private static String APP_PATH = Util.APK_PATH + "/";

    private Context mContext;
    private SharePreferenceManager mSharePreferenceManager;
    /**
     * The installed package's sourceDir, read again each time before a patch decision.
     */
    private String mSourcePath = null;
    private PackageInfo mPackageInfo;
    /**
     * Set at the end of checkAppUpdate and read by processAppUpdate to choose between the download
     * flow and the install flow.
     */
    private boolean mCheckAppExist = false;
    /**
     * The level used for the current download and dialog. showDialog may lower it to 1 for manual
     * checks.
     */
    private int mChangeLevel;
    /**
     * These patch fields are filled only when the reply's mode is PATCH_MODE. Otherwise mPatchUrl
     * stays null, so both download paths skip the patch branch.
     */
    private String mPatchUrl = null;
    private int mPatchSize = -1;
    private String mPatchMd5 = null;
    private String mPatchName = null;
    /**
     * The attempt budget for downloadApk; each failed attempt lowers it by one. It belongs to the
     * instance, so a second download by the same instance starts from whatever is left.
     */
    private int mTryNum = 3;
    private boolean mIsCheckByUser = false;
    /**
     * Set by the cancel button. The download loop checks it after each chunk, and DOWN_UPDATE
     * messages are ignored once it is set.
     */
    private boolean mIsCancelDownload = false;
    private Thread mDownLoadThread;
    private AppUpdateInfo mUpdateInfo;
    private SelfUpdateDialog mUpdateDialog = null;
    private TaskCallBack mTaskCallBack;
    /**
     * When true, the update and install dialogs are built and kept in mUpdateDialog but not shown;
     * the public showDialog() shows them later.
     */
    private boolean mIsControlShowDialog = false;
    private CheckUpdateManager.OnUpdateDialogDismissListener mDialogDismissListener;

    /**
     * Button 1 starts a download from the dialog and button 3 cancels. The patch download is tried
     * first and needs both the installed sourceDir and a patch URL. If either is empty, the full
     * package is downloaded with its own URL, size, name and MD5.
     */
    private SelfUpdateDialog.UpdateDownListener mDownClickListener = new SelfUpdateDialog.UpdateDownListener() {
        @Override
        public void onControlDown() {
            String url = mUpdateInfo.durl;
            if (mUpdateDialog.mWhichBtn == 1) {
                // With no mounted external storage, only a toast appears and no download starts.
                if (!Environment.getExternalStorageState().equals(
                        android.os.Environment.MEDIA_MOUNTED)) {
                    Toast.makeText(
                            mContext,
                            Reflact.getIdByName(mContext, "string",
                                    "vivo_upgrade_download_file_impossible"), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    boolean isDownloadPatch = false;
                    String md5 = mUpdateInfo.md5;
                    String filename = mUpdateInfo.filename;
                    String lowMd5 = mUpdateInfo.lowMd5;
                    int size = mUpdateInfo.size;
                    int mode = mUpdateInfo.mode;
                    // The dialog switches to its download state and can no longer be cancelled, so
                    // Back cannot dismiss it while the worker thread writes the file.
                    mUpdateDialog.startDown();
                    mUpdateDialog.setCancelable(false);
                    if (mode == PATCH_MODE) {
                        mSourcePath = mPackageInfo.applicationInfo.sourceDir;
                        if (!TextUtils.isEmpty(mSourcePath) && !TextUtils.isEmpty(mPatchUrl)) {
                            mUpdateDialog.setDownBtnEnabled(false);
                            mUpdateDialog.progressBarUpdate(true, 0, "0%");
                            downloadApk(mPatchUrl, mPatchSize, mPatchName, mChangeLevel,
                                    mPatchMd5, lowMd5, mode);
                            isDownloadPatch = true;
                            DebugLog.i(TAG, "DialogClickListener: update patch mode");
                        }

                    }
                    if (!isDownloadPatch) {
                        if (!TextUtils.isEmpty(url)) {
                            mUpdateDialog.setDownBtnEnabled(false);
                            mUpdateDialog.progressBarUpdate(true, 0, "0%");
                            downloadApk(url, size, filename, mChangeLevel, md5, lowMd5, mode);
                            DebugLog.i(TAG, "DialogClickListener: update all mode");
                        } else {
                            DebugLog.e(TAG, "DialogClickListener: download url is null");
                        }
                    }

                }
            } else if (mUpdateDialog.mWhichBtn == 3) { // 点击取消
                // The loop in downloadApk stops at its next check of this flag. Deleting APP_PATH
                // removes the partial file.
                mIsCancelDownload = true;
                File file = new File(APP_PATH);
                Util.delete(file);
                // Cancelling a forced update (level 3) closes the app.
                if (isForceUpdate(mChangeLevel)) {
                    CheckUpdateManager.getInstance().exitApp(mContext);
                }
            }
        }
    };

    /**
     * Handler() binds to the Looper of the thread that builds this object. The instance must
     * therefore be created on a thread with a Looper, normally the main thread, for the dialog
     * calls here to run on the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Once the callback reports cancellation, every message is dropped, including the
            // final done or failed ones.
            if (mTaskCallBack != null && mTaskCallBack.isTaskCanceled()) {
                DebugLog.i(TAG, "the AppVerDetecting task is canceled");
                return;
            } else {
                int mod = msg.arg1;
                int process;
                switch (msg.what) {
                    case DOWN_UPDATE:
                        if (mIsCancelDownload) {
                            break;
                        }
                        process = msg.arg2;
                        // Levels 2 and 4 download without UI, so their progress is not shown.
                        if (!isDownloadSilentUpdate(mod)) {
                            // 状态更新，显示进度
                            mUpdateDialog.progressBarUpdate(
                                    false,
                                    process,
                                    mContext.getString(Reflact.getIdByName(mContext, "string",
                                            "vivo_upgrade_download_percent"), (String) msg.obj));
                        }
                        break;
                    case DOWN_OVER:
                        // The Bundle keys match those written by the download thread when the
                        // stream ends.
                        Bundle bundle = (Bundle) msg.obj;
                        String filename = bundle.getString("name");
                        String filePath = APP_PATH + filename;
                        int mode = bundle.getInt("mode");
                        bundle.getInt("contentLength");
                        String downloadMd5 = bundle.getString("downloadMd5");
                        String lowMd5 = bundle.getString("lowMd5");
                        // 状态下载完成
                        mSharePreferenceManager.putString(
                                "com.vivo.upgrade.ikey.KEY_DOWNLOAD_PATH", filePath);
                        mSharePreferenceManager.putInt("com.vivo.upgrade.ikey.KEY_DOWNLOAD_MODE",
                                mode);
                        // Visible downloads and level 4 go on to MD5 verification. For level 2 the
                        // file is only recorded. Trace for level 2: isDownloadSilentUpdate(2) is
                        // true and isInstallSilentUpdate(2) is false, so nothing runs now. The
                        // next check finds the file through checkAppExist and shows the install
                        // dialog.
                        if (!isDownloadSilentUpdate(mod) || isInstallSilentUpdate(mod)) {
                            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                                mUpdateDialog.dismiss();
                            }
                            
                            // If the reply carried no MD5, no verification task runs and nothing
                            // is installed from here.
                            if (!TextUtils.isEmpty(downloadMd5)) {
                                MdFiveCheckTask mdFiveCheckTask = new MdFiveCheckTask(mContext,
                                        mod, mode);
                                TaskExcute.excuteMdFiveCheck(mdFiveCheckTask, filePath, downloadMd5, lowMd5);
                            } else {
                                DebugLog.i(TAG, "md5String is null");
                            }
                        }

                        // Every final message clears the shared static flag so a later check may
                        // download again.
                        setIsDownloading(false);
                        break;
                    // A space failure makes the dialog cancelable again unless the level is 3 and
                    // switches it to its failure state. The extra toast appears only when storage
                    // is no longer mounted.
                    case DOWN_FAILED_SPACE:
                        if (!isDownloadSilentUpdate(mod)) {
                            if (mUpdateDialog != null) {

                                if (mUpdateDialog.isShowing()) {
                                    mUpdateDialog.setCancelable(isCancelable(mod));
                                }
                                mUpdateDialog.downFailBySpace();
                            }
                            if (!Environment.getExternalStorageState().equals(
                                    android.os.Environment.MEDIA_MOUNTED)) {
                                Toast.makeText(
                                        mContext,
                                        Reflact.getIdByName(mContext, "string",
                                                "vivo_upgrade_download_file_impossible"),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        setIsDownloading(false);
                        break;
                    // A network failure is also what downloadApk reports for a file name that
                    // resolves outside APP_PATH.
                    case DOWN_FAILED_BECAUSE_OF_NET:
                        if (!isDownloadSilentUpdate(mod) && mUpdateDialog != null) {
                            if (mUpdateDialog.isShowing()) {
                                mUpdateDialog.setCancelable(isCancelable(mod));
                            }
                            mUpdateDialog.downFailByNet();
                        }
                        setIsDownloading(false);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * The package info comes from the CheckUpdateManager singleton and must not be null, because
     * getAppUpdateParams and checkAppExist read it without checks.
     */
    public CheckAppUpdate(Context context, TaskCallBack taskCallBack, boolean isCheckByUser) {
        mContext = context;
        mIsCheckByUser = isCheckByUser;
        mTaskCallBack = taskCallBack;
        mSharePreferenceManager = SharePreferenceManager.getInstance();
        mPackageInfo = CheckUpdateManager.getInstance().getPackageInfo();
    }

    /**
     * Makes one attempt with a 10-second timeout. Only a 300 reply with a body is parsed into
     * mUpdateInfo. For manual checks a 206 reply reports 500 to the callback, and any other status
     * reports 1001. mUpdateInfo is read right after connect() returns, so the listener must have
     * run by then for the existence check to happen.
     */
    public void checkAppUpdate() {
        HashMap<String, String> map = getAppUpdateParams();
        if (mIsCheckByUser) {
            map.put("manual", CHECK_BY_USER);
        }
        ConnectTask connectTask = new ConnectTask(mContext, DataLoader.CHECK_APP_UPDATE_URL, map,
                0);
        connectTask.setNetResponseListener(new NetConnectTask.NetResponseListener() {
            @Override
            public void onResponse(boolean isCancel, String in, int connStatus) {
                if (connStatus == 300 || connStatus == 206) {
                    if (connStatus == 206) {
                        if (mIsCheckByUser && mTaskCallBack != null) {
                            mTaskCallBack.onPublishProgress(500);
                        }
                    } else {
                        DebugLog.i(TAG, "checkAppUpdate: connStatus = " + connStatus + " in = "
                                + in);
                        if (!TextUtils.isEmpty(in)) {
                            mUpdateInfo = (AppUpdateInfo) new AppUpdateJsonParser().parseData(in);
                        } else {
                            DebugLog.i(TAG, "the in is null");
                        }
                    }
                } else if (mIsCheckByUser && mTaskCallBack != null) {
                    mTaskCallBack.onPublishProgress(1001);
                }
            }
        });
        connectTask.setTimeout(10000);
        connectTask.setConnectTimes(1);
        connectTask.connect();
        // Hashing the stored file happens here, and processAppUpdate only reads the result.
        if (mUpdateInfo != null) {
            mCheckAppExist = checkAppExist(mUpdateInfo.md5, mUpdateInfo.patchMd5,
                    mUpdateInfo.lowMd5, mUpdateInfo.mode);
        }
    }

    /**
     * Passes the reply's logswitch to a broadcast, tells a manual checker about a failed request,
     * and then applies the update rules.
     */
    void onPostExecute() {
        // 更新日志开关
        if (mUpdateInfo != null && mContext != null) {
            DebugLog.d(TAG, "logswitch " + mUpdateInfo.logswitch);
            Intent intent = new Intent("com.evmerel.iqoo.StartupIntentService.NotifyToCollectLog");
            intent.putExtra("logswitch", mUpdateInfo.logswitch);
            mContext.sendBroadcast(intent);
        }

        // An automatic check with no reply fails without any message.
        if (mUpdateInfo == null && mIsCheckByUser) {
            Toast.makeText(mContext,
                    Reflact.getIdByName(mContext, "string", "vivo_upgrade_msg_network_error"),
                    Toast.LENGTH_SHORT).show();
        }
        if (mUpdateInfo != null) {
            processAppUpdate(mUpdateInfo);
        }
    }

    /**
     * Decides what the user sees. Status 210 starts the update rules; any other status is handed
     * to the callback, and only for manual checks.
     */
    private void processAppUpdate(AppUpdateInfo info) {
        DebugLog.i(TAG, "-------11111111111111111---------");
        int stat = info.stat;
        if (stat == 210) {
            int level = info.level;
            DebugLog.i(TAG, "level = " + level);
            // 更新级别调整
            int connType = NetUtils.getConnectionType(mContext);
            // Levels 2 and 4 become 1 when getConnectionType returns 1, and any level outside 1 to
            // 5 becomes 1. Example: level 4 on connection type 1 becomes 1, so a normal dialog
            // appears instead of a silent download. Level 0 also becomes 1.
            if ((level == 2 || level == 4) && connType == 1) {
                level = 1;
            } else if (level > 5 || level < 1) {
                level = 1;
            }

            // The adjusted level is written back because showDialog reads info.level.
            info.level = level;
            String description = info.description;
            int verCode = info.vercode;
            int mode = info.mode;
            DebugLog.i(TAG, "mode is " + mode);
            if (mode == PATCH_MODE) {
                mPatchUrl = info.patchUrl;
                mPatchMd5 = info.patchMd5;
                mPatchSize = info.patchSize;
                mPatchName = info.patchFilename;
            }
            DebugLog.i(TAG, "checkAppExist = " + mCheckAppExist);
            // Nothing is downloaded yet. Levels 3, 2 and 4 always proceed. Other levels need
            // isShowDialog to allow it and, for automatic checks, a level other than 5. Example:
            // an automatic check at level 5 shows nothing.
            if (!mCheckAppExist) {
                boolean isShow = false;
                // 判断是否需要弹框，并且更新时间
                if (isForceUpdate(level) || isDownloadSilentUpdate(level)) {
                    isShow = true;
                }
                if (!isShow && isShowDialog("com.vivo.upgrade.ikey.KEY_DOWNLOAD_DLG_SHOW", level)
                        && isNotUserUpdateMode(level)) {
                    isShow = true;
                    // Only automatic checks record the prompt date, so a manual check does not use
                    // up the once-a-day automatic prompt.
                    if (!mIsCheckByUser) {
                        updateVerCodeTimes(verCode, "com.vivo.upgrade.ikey.KEY_DOWNLOAD_DLG_SHOW");
                    }

                }
                DebugLog.i(TAG, "isShow = " + isShow);
                if (isShow) {
                    showDialog(info);
                }
            } else {
                boolean isShow = false;
                if (isForceUpdate(level)) {
                    isShow = true;
                    DebugLog.i(TAG, "is force update, exist");
                }
                if (!isShow && isShowDialog("com.vivo.upgrade.ikey.KEY_INSTALL_DLG_SHOW", level)) {
                    isShow = true;
                    if (!mIsCheckByUser) {
                        updateVerCodeTimes(verCode, "com.vivo.upgrade.ikey.KEY_INSTALL_DLG_SHOW");
                    }

                }
                if (isShow) {
                    // An automatic check at level 4 verifies and installs without a dialog. In
                    // patch mode it checks against the patch MD5 from this reply, otherwise
                    // against the full package MD5.
                    if (!mIsCheckByUser && isInstallSilentUpdate(level)) {
                        String filePath = mSharePreferenceManager.getString(
                                "com.vivo.upgrade.ikey.KEY_DOWNLOAD_PATH", null);
                        if (!TextUtils.isEmpty(filePath)) {
                            if (mode == PATCH_MODE) {
                                MdFiveCheckTask mdFiveCheckTask = new MdFiveCheckTask(mContext,
                                        level, mode);
                                TaskExcute.excuteMdFiveCheck(mdFiveCheckTask, filePath, mPatchMd5,
                                        info.lowMd5);
                            } else {
                                MdFiveCheckTask mdFiveCheckTask = new MdFiveCheckTask(mContext,
                                        level, mode);
                                TaskExcute.excuteMdFiveCheck(mdFiveCheckTask, filePath, info.md5,
                                        info.lowMd5);
                            }
                        }
                    } else {
                        showInstallDialog(verCode, level, description);
                    }
                }
            }
        } else {
            if (mIsCheckByUser && mTaskCallBack != null) {
                mTaskCallBack.onPublishProgress(stat);
            }
        }
    }

    /**
     * This returns false only for level 5 during an automatic check.
     */
    private boolean isNotUserUpdateMode(int level) {
        if (level != 5 || mIsCheckByUser) {
            return true;
        }
        return false;
    }

    /**
     * A manual check on any level except 3 is treated as level 1. Example: level 4 checked by the
     * user becomes 1 and shows the update dialog rather than downloading silently. Automatic
     * checks at levels 2 and 4 download silently, and a running download blocks a new dialog with
     * a toast.
     */
    private void showDialog(AppUpdateInfo info) {
        DebugLog.i(TAG, "-------22222222222222222--------");
        mChangeLevel = info.level;
        DebugLog.d(TAG, "mChangeLevel " + mChangeLevel);
        if (!isForceUpdate(mChangeLevel) && mIsCheckByUser) {
            mChangeLevel = 1;
        }
        if (isDownloadSilentUpdate(mChangeLevel)) {
            downloadSilent(info);

        } else {
            if (!mIsDownloading) {
                showUpdateDialog(info);
            } else {
                Toast.makeText(
                        mContext,
                        Reflact.getIdByName(mContext, "string",
                                "vivo_upgrade_update_is_downloading"), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * In controlled mode any old dialog is dismissed and replaced, so the one held always matches
     * the latest reply. Otherwise a dialog that is already showing is kept and no duplicate is
     * built. Level 3 uses style 2 with update-now and exit labels.
     */
    private void showUpdateDialog(AppUpdateInfo info) {
        DebugLog.i(TAG, "-------showUpdateDialog() enter-------");
        DebugLog.i(TAG, "--mIsControlShowDialog: " + mIsControlShowDialog);
        if (mIsControlShowDialog) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
            mUpdateDialog = null;
        }

        if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
            String positiveText;
            String negativeText;
            int dialogStyle = 1;
            final boolean isForceUpdate = isForceUpdate(mChangeLevel);
            String title = "";
            String subTitle = "";
            title = mContext.getString(Reflact.getIdByName(mContext, "string",
                    "vivo_upgrade_app_new_version"));
            subTitle = mContext
                    .getString(Reflact.getIdByName(mContext, "string",
                            "vivo_upgrade_update_dialog_version_text")) + info.version;
            positiveText = mContext.getString(Reflact.getIdByName(mContext, "string",
                    "vivo_upgrade_package_update"));
            negativeText = mContext.getString(Reflact.getIdByName(mContext, "string",
                    "vivo_upgrade_update_later"));
            if (isForceUpdate) {
                positiveText = mContext.getString(Reflact.getIdByName(mContext, "string",
                        "vivo_upgrade_update_now"));
                negativeText = mContext.getString(Reflact.getIdByName(mContext, "string",
                        "vivo_upgrade_exit_app"));
                dialogStyle = 2;
            }
            mUpdateDialog = new SelfUpdateDialog(mContext, title, subTitle, info.description,
                    positiveText, negativeText, dialogStyle);

            mUpdateDialog.setmDownClickListener(mDownClickListener);
            mUpdateDialog.setCancelable(isCancelable(mChangeLevel));
            // Button 2 saves the dialog's checkbox as the seven-day no-notice flag and closes the
            // app for forced updates. Every dismissal then notifies the listener and clears
            // mUpdateDialog so the next call builds a new dialog.
            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // 选择了7天不再提示
                    if (mUpdateDialog.mWhichBtn == 2) {
                        mSharePreferenceManager.putBoolean(
                                "com.vivo.upgrade.ikey.KEY_NO_NOTICE_IN_SEVEN",
                                mUpdateDialog.mIsChecked);
                        if (isForceUpdate) {
                            CheckUpdateManager.getInstance().exitApp(mContext);
                        }
                    }
                    if (mDialogDismissListener != null) {
                        mDialogDismissListener.onDialogDismiss();
                    }
                    mUpdateDialog = null;

                }
            });
            DebugLog.i(TAG, "---55555555555555555---" + "mIsControlShowDialog-"
                    + mIsControlShowDialog);
            // In controlled mode the built dialog waits in mUpdateDialog for the public
            // showDialog().
            if (!mIsControlShowDialog) {
                mUpdateDialog.show();
            }
        }
    }

    /**
     * Uses the same patch-first, then full-package choice as the button listener, with no UI. It
     * sets the static flag before the thread starts. If a download is already running or storage
     * is not mounted, it only logs.
     */
    private void downloadSilent(AppUpdateInfo appUpdateInfo) {
        if (mIsDownloading) {
            DebugLog.i(TAG, "downloadSilent is downloading");
        } else if (!Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)) {
            DebugLog.i(TAG, "sdcard is not avaiable");
        } else {
            String url = appUpdateInfo.durl;
            String md5 = appUpdateInfo.md5;
            String filename = appUpdateInfo.filename;
            String lowMd5 = appUpdateInfo.lowMd5;
            int size = appUpdateInfo.size;
            int mode = appUpdateInfo.mode;
            boolean isDownloadPatch = false;
            if (mode == PATCH_MODE) {
                mSourcePath = mPackageInfo.applicationInfo.sourceDir;
                if (!TextUtils.isEmpty(mSourcePath) && !TextUtils.isEmpty(mPatchUrl)) {
                    setIsDownloading(true);
                    downloadApk(mPatchUrl, mPatchSize, mPatchName, mChangeLevel, mPatchMd5,
                            lowMd5, mode);
                    isDownloadPatch = true;
                    DebugLog.i(TAG, "patch update download");
                }

            }
            if (!isDownloadPatch) {
                if (!TextUtils.isEmpty(url)) {
                    DebugLog.i(TAG, "all update download");
                    setIsDownloading(true);
                    downloadApk(url, size, filename, mChangeLevel, md5, lowMd5, mode);
                } else {
                    DebugLog.i(TAG, "url is null");
                }
            }
        }

    }

    /**
     * Style 3 install prompt. Button 1 installs from the saved download path, and for level 3 then
     * closes the app. Button 2 closes the app only for level 3. Only level 3 makes the dialog
     * non-cancelable.
     */
    private void showInstallDialog(int verCode, int change, String description) {
        DebugLog.i(TAG, "-------showInstallDialog() enter-------：" + mIsControlShowDialog);
        if (mIsControlShowDialog) {
            if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
                mUpdateDialog.dismiss();
            }
            mUpdateDialog = null;
        }

        if (mUpdateDialog == null || !mUpdateDialog.isShowing()) {
            String title = mContext.getString(Reflact.getIdByName(mContext, "string",
                    "vivo_upgrade_install_tips"));
            String positiveText = mContext.getString(Reflact.getIdByName(mContext, "string",
                    "vivo_upgrade_install_app"));
            String negativeText = getNegativeText(change);
            mUpdateDialog = new SelfUpdateDialog(mContext, title, "", description, positiveText,
                    negativeText, 3);
            mUpdateDialog.setCancelable(isCancelable(change));
            mUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (mUpdateDialog.mWhichBtn == 1) { // 安装
                        String installApkPath = mSharePreferenceManager.getString(
                                "com.vivo.upgrade.ikey.KEY_DOWNLOAD_PATH", null);
                        // An empty saved path leaves nothing to install, so only a generic toast
                        // is shown.
                        if (!TextUtils.isEmpty(installApkPath)) {
                            PackageUtils.installApk(mContext, installApkPath);
                            if (isForceUpdate(change)) {
                                CheckUpdateManager.getInstance().exitApp(mContext);
                            }
                        } else {
                            DebugLog.i(TAG, "installApkPath is null");
                            Toast.makeText(mContext, "Unknow error", Toast.LENGTH_SHORT).show();
                        }
                    } else if (mUpdateDialog.mWhichBtn == 2) {

                        if (isForceUpdate(change)) {
                            CheckUpdateManager.getInstance().exitApp(mContext);
                        }
                    }
                    if (mDialogDismissListener != null) {
                        mDialogDismissListener.onDialogDismiss();
                    }
                    mUpdateDialog = null;
                }
            });
        }
        if (!mIsControlShowDialog) {
            mUpdateDialog.show();
        }
    }

    /**
     * Throttling applies only when the saved version equals the reply's version and the check is
     * automatic; otherwise this returns true. With the no-notice flag set, the prompt is held back
     * while less than 7 days have passed since the date stored under key. Example: 3 days gives
     * 259,200,000 ms, which is below 604,800,000, so it returns false. A negative interval counts
     * as outside the window and clears the flag.
     */
    private boolean isShowDialog(String key, int change) {
        boolean isShowDialog = true;
        int skipVerCode = mSharePreferenceManager.getInt(
                "com.vivo.upgrade.ikey.KEY_DOWNLOAD_APK_SKIP_VERCODE", -100);
        Log.e("Upgrade.CheckAppUpdate", "111111111111:skipVerCode: " + skipVerCode);
        if (skipVerCode != -100 && skipVerCode == mUpdateInfo.vercode && !mIsCheckByUser) {
            Log.e("Upgrade.CheckAppUpdate", "222222222222222222222222: ");
            long date = mSharePreferenceManager.getLong(key, INVALID_DATE);
            boolean isNONoticeInSeven = mSharePreferenceManager.getBoolean(
                    "com.vivo.upgrade.ikey.KEY_NO_NOTICE_IN_SEVEN", false);
            Log.e("Upgrade.CheckAppUpdate", "3333333333:date " + date + " isNONoticeInSeven: "
                    + isNONoticeInSeven);
            if (isNONoticeInSeven) {
                long interval = System.currentTimeMillis() - date;
                if (interval < ONE_WEEKDAY && interval > 0) {
                    DebugLog.d(TAG, "Inner 7 days");
                    Log.e("Upgrade.CheckAppUpdate", "4444444444444444444");
                    return false;
                } else {
                    DebugLog.d(TAG, "out of 7 days");
                    Log.e("Upgrade.CheckAppUpdate", "555555555555555555");
                    mSharePreferenceManager.putBoolean(
                            "com.vivo.upgrade.ikey.KEY_NO_NOTICE_IN_SEVEN", false);
                    return true;
                }
            }
            // Without the flag, at most one prompt per day: DAY_OF_YEAR of now is compared with
            // that of the stored date. Example: stored yesterday at 20:00 and checked today at
            // 09:00 gives different days, so the prompt is shown.
            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            calendar.setTimeInMillis(date);
            int day = calendar.get(Calendar.DAY_OF_YEAR);
            if (day == currentDay) {
                isShowDialog = false;
            }
        }
        Log.e("Upgrade.CheckAppUpdate", "66666666666: isShowDialog: " + isShowDialog);
        DebugLog.i(TAG, "isShowDialog " + isShowDialog);
        return isShowDialog;
    }

    /**
     * When the version differs from the saved one, both prompt dates are reset to 0 before this
     * key gets the current time. Example: saved 5, reply 6, download key: both dates become 0, the
     * download date becomes now, and 6 is saved. An unknown key resets both dates and saves -100.
     */
    private void updateVerCodeTimes(int verCode, String key) {
        if ("com.vivo.upgrade.ikey.KEY_DOWNLOAD_DLG_SHOW".equals(key)
                || "com.vivo.upgrade.ikey.KEY_INSTALL_DLG_SHOW".equals(key)) {
            int oldVerCode = mSharePreferenceManager.getInt(
                    "com.vivo.upgrade.ikey.KEY_DOWNLOAD_APK_SKIP_VERCODE", -100);
            if (oldVerCode != verCode) {
                mSharePreferenceManager.putLong("com.vivo.upgrade.ikey.KEY_DOWNLOAD_DLG_SHOW", 0);
                mSharePreferenceManager.putLong("com.vivo.upgrade.ikey.KEY_INSTALL_DLG_SHOW", 0);
            }
            mSharePreferenceManager.putLong(key, System.currentTimeMillis());
        } else {
            verCode = -100;
            DebugLog.e(TAG, "the key is error: " + key, new Throwable());
            mSharePreferenceManager.putLong("com.vivo.upgrade.ikey.KEY_DOWNLOAD_DLG_SHOW", 0);
            mSharePreferenceManager.putLong("com.vivo.upgrade.ikey.KEY_INSTALL_DLG_SHOW", 0);
        }
        mSharePreferenceManager.putInt("com.vivo.upgrade.ikey.KEY_DOWNLOAD_APK_SKIP_VERCODE",
                verCode);

    }

    /**
     * Level rules used throughout: 3 is forced, 2 and 4 download with no UI, and 4 also installs
     * with no UI.
     */
    private boolean isForceUpdate(int change) {
        return change == 3;
    }

    private boolean isDownloadSilentUpdate(int change) {

        return change == 2 || change == 4;
    }

    private boolean isInstallSilentUpdate(int change) {
        return change == 4;
    }

    /**
     * The forced level offers exit as its negative button; every other level offers next time.
     */
    private String getNegativeText(int change) {
        String negativeText = "";
        if (change == 3) {
            negativeText = mContext.getResources().getString(
                    Reflact.getIdByName(mContext, "string", "vivo_upgrade_exit_app"));
        } else {
            negativeText = mContext.getResources().getString(
                    Reflact.getIdByName(mContext, "string", "vivo_upgrade_next_time"));
        }
        return negativeText;
    }

    /**
     * Only the forced level blocks Back and outside taps.
     */
    private boolean isCancelable(int change) {
        return change != 3;
    }

    /**
     * Each call starts a new thread. The size check uses the size from the reply, and the file
     * name must resolve inside APP_PATH. The URL gets the general parameters appended, the
     * directory is wiped, and the body is written in 1 KB chunks with a progress message after
     * each read. Any exception retries through a new downloadApk call while mTryNum is above 1, so
     * three attempts in all. After that a network failure is posted.
     */
    @SuppressWarnings("deprecation")
    private void downloadApk(final String url, final int size, final String filename,
            final int change, final String downloadMd5, final String lowMd5, final int mode) {
        DebugLog.d(TAG, "mTrynum = " + mTryNum + ", mode = " + mode + ", url = " + url);
        mDownLoadThread = new Thread(new Runnable() {
            public void run() {
                if (!preDownload(size)) {
                    Message message = mHandler.obtainMessage(DOWN_FAILED_SPACE);
                    message.arg1 = change;
                    mHandler.sendMessage(message);
                    return;
                }
                // This rejects names such as "../x.apk" whose canonical path leaves APP_PATH,
                // before any connection or deletion.
                if (!isInDownloadDir(filename)) {
                    DebugLog.e(TAG, "invalid download file name: " + filename);
                    Message message = mHandler.obtainMessage(DOWN_FAILED_BECAUSE_OF_NET);
                    message.arg1 = change;
                    mHandler.sendMessage(message);
                    return;
                }
                try {
                    String downloadUrl = getDownloadUrl(mContext, url);
                    URL apkUrl = new URL(downloadUrl);
                    HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
                    conn.connect();
                    int length = conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File fileDir = new File(APP_PATH);
                    // 删除文件
                    Util.delete(fileDir);
                    fileDir.mkdir();
                    String apkFilePath = APP_PATH + filename;
                    File apkFile = new File(apkFilePath);
                    if (!apkFile.exists()) {
                        apkFile.createNewFile();
                    }
                    // 写到下载目录
                    FileOutputStream fos = new FileOutputStream(apkFile);

                    int count = 0;
                    byte buf[] = new byte[1024];

                    int process = 0;
                    do {
                        // Free space is checked again before every chunk, always against the full
                        // reported size.
                        if (!preDownload(size)) {
                            Message message = mHandler.obtainMessage(DOWN_FAILED_SPACE);
                            message.arg1 = change;
                            mHandler.sendMessage(message);
                            break;
                        }
                        int numread = is.read(buf);
                        count += numread;
                        // Progress is count / length * 100. Example: 51,200 of 204,800 bytes gives
                        // 25.0, sent as "25.00" with arg2 = 25.
                        float temp = (float) count / length * 100;
                        // 只显示到小数点两位
                        String strTemp = String.format("%.2f", temp);
                        int tempPro = (int) temp;
                        if (process != tempPro) {
                            process = tempPro;
                        }
                        // 下载进度通知
                        Message msg = mHandler.obtainMessage(DOWN_UPDATE);
                        msg.arg1 = change;
                        msg.arg2 = process;
                        msg.obj = strTemp;
                        mHandler.sendMessage(msg);
                        // read returns a non-positive count at end of stream. That ends the loop
                        // with DOWN_OVER, after the progress message for that read has already
                        // been sent.
                        if (numread <= 0) {
                            // 下载完毕，通知安装
                            Message message = mHandler.obtainMessage(DOWN_OVER);
                            Bundle bundle = new Bundle();
                            bundle.putString("name", filename);
                            bundle.putString("downloadMd5", downloadMd5);
                            bundle.putString("lowMd5", lowMd5);
                            bundle.putInt("mode", mode);
                            bundle.putInt("contentLength", length);
                            message.obj = bundle;
                            message.arg1 = change;
                            mHandler.sendMessage(message);
                            break;
                        } else {
                            fos.write(buf, 0, numread);
                        }
                    } while (!mIsCancelDownload);// 点击取消按钮取消下载
                    fos.close();
                    is.close();
                } catch (MalformedURLException e) {
                    DebugLog.i(TAG, "MalformedURLException");
                    e.printStackTrace();
                    // The retry calls downloadApk again with the same arguments, which starts
                    // another thread, while this one ends.
                    if (mTryNum > 1) {
                        mTryNum -= 1;
                        downloadApk(url, size, filename, change, downloadMd5, lowMd5, mode);
                    } else {
                        Message msg = mHandler.obtainMessage(DOWN_FAILED_BECAUSE_OF_NET);
                        msg.arg1 = change;
                        mHandler.sendMessage(msg);
                    }

                }
                // 下载失败
                catch (Exception e) {
                    e.printStackTrace();
                    DebugLog.i(TAG, "IOException");
                    if (mTryNum > 1) {
                        mTryNum -= 1;
                        downloadApk(url, size, filename, change, downloadMd5, lowMd5, mode);
                    } else {
                        Message msg = mHandler.obtainMessage(DOWN_FAILED_BECAUSE_OF_NET);
                        msg.arg1 = change;
                        mHandler.sendMessage(msg);
                    }
                }
            }
        });
        mDownLoadThread.start();

    }

    /**
     * Compares canonical paths and requires the base followed by a separator. A sibling like
     * APP_PATH + "../apkX" fails, and "." resolves to the directory itself and fails too. An
     * IOException during canonicalisation counts as outside.
     */
    private static boolean isInDownloadDir(String filename) {
        try {
            String base = new File(APP_PATH).getCanonicalPath();
            String target = new File(APP_PATH + filename).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns true only when storage is mounted and free space is strictly greater than size. An
     * IllegalArgumentException from the size query counts as not enough space.
     */
    private boolean preDownload(long size) {
        boolean proDownload = false;
        if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
            File fileDir = android.os.Environment.getExternalStorageDirectory();
            try {
                long avaliableSize = Util.getAvailableMemorySize(fileDir.getPath());
                if (avaliableSize > size) {
                    proDownload = true;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return proDownload;
    }

    private boolean checkAppExist(String md5, String patchMd5, String lowMd5, int mode) {
        boolean exsit = false;
        String md5Str;
        // The patch MD5 wins when present, because in patch mode the saved path points to the
        // downloaded patch, not to a full package.
        if (!TextUtils.isEmpty(patchMd5)) {
            md5Str = patchMd5;
        } else {
            md5Str = md5;
        }
        String filePath = mSharePreferenceManager.getString(
                "com.vivo.upgrade.ikey.KEY_DOWNLOAD_PATH", null);
        mSourcePath = mPackageInfo.applicationInfo.sourceDir;
        DebugLog.i(TAG, "checkAppExist sourcePath = " + mSourcePath + ", filePath = " + filePath);
        int ret;
        // With both paths known, only the saved file's hash is checked. Otherwise, patch mode also
        // needs the installed package to match lowMd5 before the saved file is checked, and full
        // mode checks the saved file alone.
        if (mSourcePath == null || filePath == null) {
            int defaultMode = mSharePreferenceManager.getInt(
                    "com.vivo.upgrade.ikey.KEY_DOWNLOAD_MODE", 0);
            DebugLog.i(TAG, "checkAppExist defaultMode = " + defaultMode + ", mode = " + mode);
            if (mode == PATCH_MODE) { // 增量更新
                if (mSourcePath != null) {
                    File sourceFile = new File(mSourcePath);
                    if (sourceFile.exists()) {
                        int retOlder;
                        retOlder = MdFive.checkMdFive(lowMd5, sourceFile, false) ? 0 : -1;
                        DebugLog.i(TAG, "checkAppExist mode == 0 retOlder = " + retOlder);
                        if (retOlder != -1 && filePath != null) {
                            File newFile = new File(filePath);
                            if (newFile.exists()) {
                                ret = MdFive.checkMdFive(md5Str, newFile, false) ? 0 : -1;
                                DebugLog.i(TAG, "checkAppExist mode==0 ret = " + ret);
                                if (ret != -1) {
                                    exsit = true;
                                }
                            }
                        }
                    }
                }
            } else if (mode == ALL_MODE) { // 全量更新
                if (filePath != null) {
                    File newFile = new File(filePath);
                    if (newFile.exists()) {
                        ret = MdFive.checkMdFive(md5Str, newFile, false) ? 0 : -1;
                        DebugLog.i(TAG, "checkAppExist mode==1 ret = " + ret);
                        if (ret != -1) {
                            exsit = true;
                        }
                    }
                }
            }
        } else {
            File newFile = new File(filePath);
            if (newFile.exists()) {
                ret = MdFive.checkMdFive(md5Str, newFile, false) ? 0 : -1;
                if (ret != -1) {
                    exsit = true;
                }
            }

        }
        return exsit;
    }

    /**
     * Each general info pair is URL-encoded in UTF-8 and appended as "&key=value", whether or not
     * the URL already has a query. Example: base U with {"m": "y z"} becomes "U&m=y+z". A null key
     * or value is appended as the text "null" by string concatenation. An exception keeps the
     * pairs already appended and drops the rest.
     */
    String getDownloadUrl(Context context, String url) {
        String finalUrl = url;
        String params = "";
        HashMap<String, String> hashMap = Util.appendGreneralInfomation(mContext, null);
        try {
            Set<Map.Entry<String, String>> set = hashMap.entrySet();
            Iterator<Map.Entry<String, String>> it = set.iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();

                String key = entry.getKey();
                if (key != null) {
                    key = URLEncoder.encode(key, "UTF-8");
                }

                String value = entry.getValue();
                if (value != null) {
                    value = URLEncoder.encode(value, "UTF-8");
                }
                params += "&" + key + "=" + value;
            }

        } catch (Exception e) {
        }

        if (!TextUtils.isEmpty(params)) {
            finalUrl += params;
        }
        DebugLog.d(TAG, "final download url " + finalUrl);
        return finalUrl;
    }

    /**
     * Drops the held dialog reference without dismissing it, so the next prompt builds a new
     * dialog.
     */
    public void restoreBoolean() {
        mUpdateDialog = null;
    }

    /**
     * Writes the static flag that all instances share.
     */
    private void setIsDownloading(boolean isDownloading) {
        mIsDownloading = isDownloading;
    }

    public boolean isDownloading() {
        return mIsDownloading;
    }

    /**
     * Dismissing runs the dialog's dismiss listener, which acts on whichever button was last
     * recorded and then clears mUpdateDialog.
     */
    public void dismissDialog() {
        if (mUpdateDialog != null && mUpdateDialog.isShowing()) {
            mUpdateDialog.dismiss();
        }
    }

    /**
     * Builds the check request from the package name and version plus device settings. Each
     * settings read is guarded, so a missing or unreadable value keeps its default: 0 for numbers,
     * null or "UNKNOWN" for strings. Settings.System.getString returns null for an absent name, so
     * sm1 and sm2 can end up as the text "null" through String.valueOf.
     */
    private HashMap<String, String> getAppUpdateParams() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("appName", mPackageInfo.packageName);
        map.put("verCode", String.valueOf(mPackageInfo.versionCode));
        map.put("flag", String.valueOf(Util.currentAPI()));
        map.put("pver", String.valueOf(1));
        
        long st1 = 0;
        try {
            st1 = Settings.System.getLong(mContext.getContentResolver(), "st1");
            // A nonzero st1 is turned into the time elapsed since it. Example: a stored 1,000,000
            // with elapsedRealtime at 4,600,000 sends 3,600,000. A value of 0 is sent as 0.
            if (st1 != 0) {
                st1 = SystemClock.elapsedRealtime() - st1;
            }
        } catch (Exception e) {
            // getLong will exception, if not define in system framework.
            e.printStackTrace();
        }
        String sn1 = null;
        try {
            sn1 = Settings.System.getString(mContext.getContentResolver(), "sn1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        long st2 = 0;
        try {
            st2 = Settings.System.getLong(mContext.getContentResolver(), "st2");
            if (st2 != 0) {
                st2 = SystemClock.elapsedRealtime() - st2;
            }
        } catch (Exception e) {
            // getLong will exception, if not define in system framework.
            e.printStackTrace();
        }
        String sn2 = null;
        try {
            sn2 = Settings.System.getString(mContext.getContentResolver(), "sn2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        int sf = 0;
        try {
            sf = Settings.System.getInt(mContext.getContentResolver(), "sf");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        int srm1 = 0;
        try {
            srm1 = Settings.System.getInt(mContext.getContentResolver(), "net_state_class_1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        int srm2 = 0;
        try {
            srm2 = Settings.System.getInt(mContext.getContentResolver(), "net_state_class_2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        String sm1 = "UNKNOWN";
        try {
            sm1 = Settings.System.getString(mContext.getContentResolver(), "sim_type_1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String sm2 = "UNKNOWN";
        try {
            sm2 = Settings.System.getString(mContext.getContentResolver(), "sim_type_2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        map.put("st1", String.valueOf(st1));
        map.put("sn1", sn1);
        map.put("st2", String.valueOf(st2));
        map.put("sn2", sn2);
        map.put("sf", String.valueOf(sf));
        map.put("nt", NetUtils.getConnectionTypeName(mContext));
        map.put("sm1", String.valueOf(sm1));
        map.put("sm2", String.valueOf(sm2));
        map.put("srm1", String.valueOf(srm1));
        map.put("srm2", String.valueOf(srm2));
        
        return map;
    }

    /**
     * This must be called before processAppUpdate builds a dialog for control mode to hold it
     * back. The listener is told about every dismissal of either dialog.
     */
    public void setControlShowDialog(boolean control, CheckUpdateManager.OnUpdateDialogDismissListener l) {
        mIsControlShowDialog = control;
        mDialogDismissListener = l;
    }

    /**
     * Shows the held update or install dialog only in control mode, and only if the Activity is
     * not finishing and the dialog is not already showing. mContext must be an Activity here or
     * the cast throws. Returns true only when show() was called.
     */
    public boolean showDialog() {
        DebugLog.e(TAG, "----66666666666-----" + "showDialog()----------");
        DebugLog.e(TAG, "--mIsControlShowDialog: " + mIsControlShowDialog);
        boolean isShow = false;
        if (mIsControlShowDialog) {
            if (!((Activity) mContext).isFinishing()
                    && mUpdateDialog != null && !mUpdateDialog.isShowing()) {
                mUpdateDialog.show();
                isShow = true;
            }
        }
        DebugLog.e(TAG, "--isShow: " + isShow);
        return isShow;
    }

    public static interface TaskEnd {
        void onTaskEnd();
    }

}
