/*
 * Runs requestAppVersionInfo on the looper given to it rather than on the sender's thread; any
 * what other than 0 is ignored.
 */
package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * GetAppVersionManager's worker: message 0 asks for the plug-in APK's latest version.
 */
final class AppVersionHandler extends Handler {
	private final GetAppVersionManager manager;

	AppVersionHandler(GetAppVersionManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			manager.requestAppVersionInfo();
			break;
		default:
			break;
		}
	}
}
