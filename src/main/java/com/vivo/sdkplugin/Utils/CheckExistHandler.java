package com.vivo.sdkplugin.Utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * CommitInfoMethods' worker: message 0 sends the account-exists check.
 */
final class CheckExistHandler extends Handler {
	private final CommitInfoMethods methods;

	CheckExistHandler(CommitInfoMethods methods, Looper looper) {
		super(looper);
		this.methods = methods;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			CommitInfoMethods.checkAccountExist(methods);
		}
	}
}
