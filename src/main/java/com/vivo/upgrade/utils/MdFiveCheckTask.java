/*
 * Verifies a downloaded upgrade file in the background, then installs it on the main thread.
 * Execute it with three strings: the file path, its expected digest, and the expected digest of
 * the currently installed package. In mode 0 the download is a patch: the installed package is
 * checked first, then the patch, and the patch is applied to produce a new package. That package's
 * path replaces mFilePath before onPostExecute reads it. Other modes check the download as a full
 * package. A result of 0 means success and -1 means failure.
 */
package com.vivo.upgrade.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.appstore.download.BspatchApk;
import com.vivo.upgrade.CheckUpdateManager;

import java.io.File;

public class MdFiveCheckTask extends AsyncTask<String, Void, Integer> {

    public static final String TAG = "Upgrade.MdFiveCheckTask";
    private Context mContext = null;
    private String mFilePath = null;
    private File mFile = null;
    private File mOlderFile = null;
    private int mLevel = -1;
    private int mReturnCode = -1;
    private String mSourcePath = null;
    private int mMode = -1;

    static {
        // Runs once when the class initializes, before any BspatchApk call.
        System.loadLibrary("BspatchApk");
    }

    public MdFiveCheckTask(Context context, int level, int mode) {
        mContext = context;
        mLevel = level;
        mMode = mode;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Integer doInBackground(String... params) {
        mFilePath = params[0];
        String md5 = params[1];
        String lowerMd5 = params[2];
        DebugLog.d(TAG, "mFilePath " + mFilePath + " md5 " + md5 + " lowerMd5 " + lowerMd5);

        int retMd = -1;
        int lowRetMd = -1;
        // The installed package's own file path, taken from the package info held by
        // CheckUpdateManager. It is both the target of the first digest check and the base for
        // patching.
        mSourcePath = CheckUpdateManager.getInstance().getPackageInfo().applicationInfo.sourceDir;
        Log.i(TAG, "sourcePath = " + mSourcePath + ", mFilePath = " + mFilePath);

        if (mSourcePath != null && mMode == 0) {
            /* 和原包合成新包，如果原包校验失败，说明不能使用原包合成，不需要校验新包 */
            mOlderFile = new File(mSourcePath);
            lowRetMd = MdFive.checkMdFive(lowerMd5, mOlderFile, false) ? 0 : -1;
            if (lowRetMd != -1) {
                mFile = new File(mFilePath);
                retMd = MdFive.checkMdFive(md5, mFile, false) ? 0 : -1;
                Log.i(TAG, "retMd   111   = " + retMd);
                if (retMd != -1) {
                    try {
                        BspatchApk bsdiff = new BspatchApk();
                        // The patched package is written with ".zip" replaced by ".apk" in the
                        // path. mFilePath is switched to it, and the patch deleted, only after
                        // applyPatchToOldApk returns without throwing.
                        String newPath = mFilePath.replace(".zip", ".apk");
                        bsdiff.applyPatchToOldApk(mSourcePath, newPath, mFilePath);
                        mFilePath = newPath;
                        mFile.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                        retMd = -1;
                        Log.e(TAG, "BspatchApk is failed！");
                    }
                }
            }
        } else {
            lowRetMd = 0;
            mFile = new File(mFilePath);
            retMd = MdFive.checkMdFive(md5, mFile, false) ? 0 : -1;
        }

        // In the full-package branch lowRetMd is preset to 0, so only retMd decides. In mode 0, a
        // failed check of the installed package also leaves retMd at -1.
        if ((lowRetMd == -1) || (retMd == -1)) {
            mReturnCode = -1;
        } else {
            mReturnCode = 0;
        }
        Log.d(TAG, "downapk: MdFiveCheckTask,retMd=" + retMd + ", lowRetMd = " + lowRetMd);

        return mReturnCode;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        if (result != -1) {
            SharePreferenceManager.getInstance().putBoolean("com.vivo.upgrade.ikey.KEY_CHECK_MD5_FAIL",
                    false);
            // At level 4 on a device where Util.isVivoPhone holds, the install runs silently on a
            // separate thread. Otherwise the normal install starts, and level 3 also exits the app
            // afterwards.
            if ((mLevel == 4) && Util.isVivoPhone()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PackageUtils.installSilent(mContext, mFilePath);
                    }
                }).start();
            } else {
                PackageUtils.installApk(mContext, mFilePath);
                if (mLevel == 3) {
                    CheckUpdateManager.getInstance().exitApp(mContext);
                }
            }
        } else {
            SharePreferenceManager.getInstance().putBoolean("com.vivo.upgrade.ikey.KEY_CHECK_MD5_FAIL",
                    true);
            Toast.makeText(
                    mContext,
                    Reflact.getIdByName(mContext, "string",
                            "vivo_upgrade_error_appnotavailable"), Toast.LENGTH_SHORT).show();
            // Deletes whatever file mFilePath names at this point and ignores any error from the
            // delete.
            try {
                Util.delete(new File(mFilePath));
            } catch (Exception e) {
                // ignore
            }
        }
    }

}
