package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * CheckUserInfoManager's worker: message 0 asks for the real-name information.
 */
final class CheckUserInfoHandler extends Handler {
	private final CheckUserInfoManager manager;

	CheckUserInfoHandler(CheckUserInfoManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			manager.checkUserInfoBack();
			break;
		default:
			break;
		}
	}
}
