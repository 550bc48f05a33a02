/*
 * Receives the update check result for LoginActivity. Closing the update dialog always calls
 * checkLogin. When no update is needed and accountName is empty, checkLogin is also called. With a
 * known accountName, that name is filled with an empty password and the account login layout is
 * shown.
 */
package com.vivo.sdkplugin.activity;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoLog;

final class LoginUpdateDialogListener implements VivoCkApkUpdateManager.OnCheckUpdateListener {
	private LoginActivity activity;

	LoginUpdateDialogListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onUpdateDialogDismiss() {
		VivoLog.e("PLUGIN_LoginActivity", "------onUpdateDialogDismiss()-------");
		this.activity.checkLogin();
	}

	@Override
	public final void showUpdateDialog(boolean isNeedUpdate) {
		// A true isNeedUpdate takes no action in this callback.
		if (!isNeedUpdate) {
			if (TextUtils.isEmpty(this.activity.accountName)) {
				Log.i("PLUGIN_LoginActivity", "showUpdateDialog, tempLoginName = null");
				this.activity.checkLogin();
			} else {
				Log.i("PLUGIN_LoginActivity", "showUpdateDialog, tempLoginName = " + this.activity.accountName);
				this.activity.fillAccountInfo(this.activity.accountName, "");
				Log.i("PLUGIN_LoginActivity", "showUpdateDialog, before accountloginlayout = " + this.activity.accountLoginLayout);
				this.activity.accountLoginLayout.setVisibility(View.VISIBLE);
				Log.i("PLUGIN_LoginActivity", "showUpdateDialog, after accountloginlayout = " + this.activity.accountLoginLayout);
			}
		}
	}
}
