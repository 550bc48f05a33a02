/*
 * Handles the first-login report's answer from HttpConnectSDK: it disconnects, then logs the
 * outcome through ReportFirstLoginManager.logResult and sends no message.
 */
package com.vivo.sdkplugin;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

import org.json.JSONObject;

/**
 * The first-login report's answer: once the server took it (stat 200) the account is marked as
 * reported, so it is not sent again; the result is logged either way.
 */
final class ReportFirstLoginCallback implements HttpResponedSDK {
	private final ReportFirstLoginManager manager;

	private ReportFirstLoginCallback(ReportFirstLoginManager manager) {
		this.manager = manager;
	}

	ReportFirstLoginCallback(ReportFirstLoginManager manager, byte unused) {
		this(manager);
	}

	@Override
	public void respond(HttpConnectSDK connect, Object tag, int connStatus, String response) {
		connect.disconnect();
		if (connStatus != 300) {
			// Without connStatus 300, the status itself is logged as the result and nothing is
			// marked.
			ReportFirstLoginManager.logResult(manager, connStatus, "network failure");
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			int stat = json.getInt("stat");
			if (stat == 200) {
				// Only stat 200 marks the account; other stats are only logged.
				manager.accountManager.setreportFirstLogin(true);
			}
			ReportFirstLoginManager.logResult(manager, stat, json.optString("msg"));
		} catch (Exception e) {
			// A JSON error neither marks the account nor logs a result.
			e.printStackTrace();
		}
	}
}
