/*
 * Closes the connection for a role report reply and logs the status and body. The reply is not
 * parsed, nothing is posted, and the manager argument is dropped.
 */
package com.vivo.sdkplugin.accounts;

import android.util.Log;

import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.HttpResponedSDK;

final class RoleReportResponder implements HttpResponedSDK {
	private RoleReportResponder(VivoAccountManager vivoaccountmanager) {
		
	}

	@Override
	public final void respond(HttpConnectSDK httpconnectsdk, Object obj, int connStatus, String response) {
		// An exception from disconnect or logging is printed and swallowed, so it never reaches
		// the caller of respond.
		try {
			httpconnectsdk.disconnect();
			Log.d("VivoAccountManager", (new StringBuilder("----------GetreportRoleResponed ------"))
				.append("connStatus=").append(connStatus).append(",").append("in=").append(response).toString());
			return;
		} catch(Exception exception) {
			exception.printStackTrace();
		}
	}

	RoleReportResponder(VivoAccountManager vivoaccountmanager, byte byte0) {
		this(vivoaccountmanager);
	}
}
