package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.vivo.sdkplugin.GetAppVersionManager;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.SelfUpdateDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoApkInstallRecevier;
import com.vivo.sdkplugin.activity.LoginActivity;
import com.vivo.sdkplugin.aidl.VivoPluginManager;
import com.vivo.sdkplugin.model.MAppUpdateInfo;
import com.vivo.sdkplugin.net.NetworkUtilities;

import org.json.JSONObject;

import java.io.File;

/**
 * Used when the union plug-in APK is not installed: checks the plug-in's version and whether this
 * user is an old one, offers to install the bundled plug-in (a forced update offers only install or
 * exit), and otherwise runs the login (or the single payment) in this process.
 */
public class VivoCkApkInsManager {
	private static final String TAG = "VivoCkApkInsManager";

	Context mContext;
	/** The version reply; until one arrives the update level is the default "1". */
	MAppUpdateInfo updateInfo = new MAppUpdateInfo(new JSONObject());
	BBKAccountManager settings;
	SelfUpdateDialog updateDialog;
	private VivoProgressDialog loadingDialog;
	private Handler handler = new UpdateMessageHandler(this);

	public VivoCkApkInsManager(Context context) {
		this.mContext = context;
		this.settings = new BBKAccountManager(context);
	}

	/**
	 * With no network only the no-network dialog shows; otherwise the version check starts, and
	 * its reply comes back to UpdateMessageHandler as 1050 or 1051.
	 */
	public void checkUnionApk() {
		if (NetworkUtilities.getConnectionType(mContext) == 0) {
			DialogUtil.showNetworkDialog(mContext);
			return;
		}
		settings.setApkPluginStarted(false);
		new GetAppVersionManager(mContext, handler).getAPPVersionInfo();
		showLoadingDialog();
	}

	/** Offers the plug-in before a single payment; "later" goes on with the payment in this process. */
	public void showSinglePayUpdateDialog(Bundle bundle) {
		showDialog("稍后再说", 1, true, new SinglePayConfirmClickListener(this), new BundleNegativeClickListener(this, bundle));
	}

	/** The single payment needs the plug-in: install it, or close the dialog. */
	public void showSinglePayUpdateDialogForced(Bundle bundle) {
		showDialog("取消", 2, false, new PluginInstallConfirmClickListener(this), new DismissClickListener(this));
	}

	final void safeDismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	/**
	 * Level "3" is a forced update: it is always shown, cannot be cancelled, and its negative button
	 * cancels the login. Any other level shows at most once in 3 days; inside that window the login
	 * goes on in this process.
	 */
	final void showSelfUpdateDialog(MAppUpdateInfo info) {
		safeDismissLoadingDialog();
		int level = info != null && !TextUtils.isEmpty(info.level) ? Integer.parseInt(info.level) : 1;
		if (level != 3 && !isShowUpdateDialog()) {
			VivoLog.e(TAG, "---3天内不显示安装页面-------");
			proceedWithoutUpdate();
			return;
		}
		showDialog(level == 3 ? "退出" : "稍后再说", level == 3 ? 2 : 1, level != 3, new InstallConfirmClickListener(this),
				new UpdateNegativeClickListener(this, level));
	}

	/** Opens the in-process login screen when the game is on top. */
	final void proceedWithoutUpdate() {
		VivoLog.e(TAG, "------startSDK() enter--------");
		if (new VivoPluginManager(mContext).isGameOnForeground()) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			if (!(mContext instanceof Activity)) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(intent);
		}
	}

	/** Goes on with the single payment in this process. */
	final void proceedWithBundle(Bundle bundle) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(mContext, "com.belvitro.iqoo.payment.PaymentActivity"));
		intent.putExtra("payment_params", bundle);
		if (!(mContext instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intent);
	}

	final void getIsOldUser() {
		new GetUserInfoManager(mContext, handler).getUserInfo();
	}

	/** Copies the bundled plug-in out of the assets and hands it to the package installer. */
	final void installPluginApk() {
		File apkFile = new File(mContext.getFilesDir(), "VivoUnionApk.apk");
		if (new VivoPluginManager(mContext).copyApkFromAssets(mContext, "VivoUnionApk.apk", apkFile.getAbsolutePath())) {
			VivoApkInstallRecevier.isAlertInstall = true;
			mContext.getFilesDir().setExecutable(true, false);
			apkFile.setReadable(true, false);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}
	}

	private void showLoadingDialog() {
		if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
			return;
		}
		loadingDialog = new VivoProgressDialog(mContext,
				mContext.getString(MResource.getIdByName(mContext, "string", "vivo_loading_string")));
		loadingDialog.setOnKeyListener(new LoadingDialogKeyListener(this));
		loadingDialog.show();
	}

	private void showDialog(String negative, int style, boolean cancelable, SelfUpdateDialog.PositiveOnClickListener positive,
			SelfUpdateDialog.NegativeOnClickListener negativeListener) {
		if (updateDialog != null && updateDialog.isShowing()) {
			return;
		}
		updateDialog = new SelfUpdateDialog(mContext, "安装", negative, style);
		updateDialog.setContentText(mContext,
				mContext.getString(MResource.getIdByName(mContext, "string", "vivo_plugin_install_message")));
		updateDialog.setPositiveClickListener(positive);
		updateDialog.setNegativeClickListener(negativeListener);
		updateDialog.setCancelable(cancelable);
		if (!(mContext instanceof Activity) || !((Activity) mContext).isFinishing()) {
			updateDialog.show();
		}
	}

	/** At most one optional prompt in 3 days (259200000 ms) after the last "later". */
	private boolean isShowUpdateDialog() {
		long execTime = System.currentTimeMillis() - settings.getlastNoticeTime();
		return !(execTime > 0 && execTime < 259200000L);
	}
}
