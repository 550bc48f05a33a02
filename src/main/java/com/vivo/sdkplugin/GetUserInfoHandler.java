package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * GetUserInfoManager's worker: message 0 sends the old-user check.
 */
final class GetUserInfoHandler extends Handler {
	private final GetUserInfoManager manager;

	GetUserInfoHandler(GetUserInfoManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			GetUserInfoManager.requestUserInfo(manager);
			break;
		default:
			break;
		}
	}
}
