/*
 * Receives the play-time report reply, closes the connection and only logs the status and body.
 * Nothing is parsed or posted to a handler, and the manager argument is not kept.
 */
package com.vivo.sdkplugin.accounts;

import android.app.Activity;
import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

final class PlayTimeReportResponder implements HttpResponedSDK {

	private PlayTimeReportResponder(VivoAccountManager vivoaccountmanager) {

	}

	@Override
	public final void respond(HttpConnectSDK httpconnectsdk, Object obj, int connStatus, String response) {
		httpconnectsdk.disconnect();
		// A finishing Activity skips the log; a service or application context always logs.
		if(VivoAccountManager.context2 instanceof Activity && ((Activity) VivoAccountManager.context2).isFinishing()) {
			Log.d("VivoAccountManager", "Finishing");
			return;
		} else {
			Log.d("VivoAccountManager", (new StringBuilder())
					.append("connStatus=").append(connStatus).append(", GetreportPlayTimeResponed.in=")
					.append(response).toString());
		}

	}

	/**
	 * The byte argument only distinguishes this package-visible constructor from the private one
	 * and is not used.
	 */
	PlayTimeReportResponder(VivoAccountManager vivoaccountmanager, byte byte0) {
		this(vivoaccountmanager);
	}
}
