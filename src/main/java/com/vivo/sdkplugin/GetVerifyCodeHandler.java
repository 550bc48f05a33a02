/*
 * Only what 1 starts the request, which goes to GetVerifyCodeManager's static requestVerifyCode on
 * this handler's looper; 0 and every other value are ignored.
 */
package com.vivo.sdkplugin;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * GetVerifyCodeManager's worker: message 1 sends the verify-code request.
 */
final class GetVerifyCodeHandler extends Handler {
	private final GetVerifyCodeManager manager;

	GetVerifyCodeHandler(GetVerifyCodeManager manager, Looper looper) {
		super(looper);
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GetVerifyCodeManager.requestVerifyCode(manager);
			break;
		default:
			break;
		}
	}
}
