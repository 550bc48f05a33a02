/*
 * Every message, whatever its what code, runs VivoMakeDiffUtil.checkUpdate with LoginActivity and
 * its checkUpdateListener.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;

final class UpdateCheckHandler extends Handler {
	private LoginActivity activity;

	/**
	 * The implicit no-argument Handler constructor binds to the creating thread's Looper.
	 */
	UpdateCheckHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		VivoMakeDiffUtil.checkUpdate(this.activity, this.activity.checkUpdateListener);
	}
}
