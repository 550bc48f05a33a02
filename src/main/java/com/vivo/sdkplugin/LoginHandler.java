/*
 * Dispatches to LoginCenter's static requestVivoLogin (what 0) or requestTempLogin (what 1) on the
 * looper given to it; other values are ignored.
 */
package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * LoginCenter's worker: message 0 sends the account login, 1 the visitor (temporary) login.
 */
final class LoginHandler extends Handler {
	private final LoginCenter center;

	LoginHandler(LoginCenter center, Looper looper) {
		super(looper);
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			LoginCenter.requestVivoLogin(center);
			break;
		case 1:
			LoginCenter.requestTempLogin(center);
			break;
		default:
			break;
		}
	}
}
