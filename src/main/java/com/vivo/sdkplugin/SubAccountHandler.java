package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * GetSubAccountCenter's worker: message 0 asks for the sub-accounts.
 */
final class SubAccountHandler extends Handler {
	private final GetSubAccountCenter center;

	SubAccountHandler(GetSubAccountCenter center, Looper looper) {
		super(looper);
		this.center = center;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			center.getSubAccountInfo();
			break;
		default:
			break;
		}
	}
}
