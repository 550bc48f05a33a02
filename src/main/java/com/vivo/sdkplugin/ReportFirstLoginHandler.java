/*
 * Only what 20 reaches ReportFirstLoginManager's static requestReportFirstLogin, which runs on the
 * looper given to the constructor; other values are ignored.
 */
package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * ReportFirstLoginManager's worker: message 20 sends the first-login report.
 */
final class ReportFirstLoginHandler extends Handler {
	private final ReportFirstLoginManager manager;

	ReportFirstLoginHandler(ReportFirstLoginManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 20:
			ReportFirstLoginManager.requestReportFirstLogin(manager);
			break;
		default:
			break;
		}
	}
}
