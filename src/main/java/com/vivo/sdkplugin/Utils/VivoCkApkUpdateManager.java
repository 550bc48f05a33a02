package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.content.Context;

import com.vivo.upgrade.CheckUpdateManager;

/**
 * The app's own update check as the plug-in's screens start it (VivoMakeDiffUtil.checkUpdate):
 * a loading dialog while CheckUpdateManager asks the update server, then the update dialog, whose
 * outcome goes to the OnCheckUpdateListener; a refused forced update tells the game.
 */
public class VivoCkApkUpdateManager {
    private static final String TAG = "VivoCkApkUpdateManager";

    public interface OnCheckUpdateListener {
        void onUpdateDialogDismiss();

        void showUpdateDialog(boolean isNeedUpdate);
    }

    OnCheckUpdateListener mOnCheckUpdateListener;
    Context mContext;
    private VivoProgressDialog mLoadingDialog;

    public VivoCkApkUpdateManager(Context context, OnCheckUpdateListener listener) {
        mContext = context;
        mOnCheckUpdateListener = listener;
    }

    public void checkUpdate() {
        VivoLog.i(TAG, "checkUpdate");
        mLoadingDialog = new VivoProgressDialog(mContext, "正在检查更新，请稍候");
        mLoadingDialog.setOnKeyListener(new UpdateDialogKeyListener(this));
        mLoadingDialog.show();
        CheckUpdateManager manager = CheckUpdateManager.getInstance();
        manager.setControlShowDialog(true, new DialogDismissListener(this));
        manager.setExitApp(new ForceExitListener(this));
        manager.checkUpdate(mContext, false, new CheckFinishedListener(this));
    }

    void safeDismissLoadingDialog() {
        try {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()
                    && !((Activity) mContext).isFinishing()) {
                mLoadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLoadingDialog = null;
    }
}
