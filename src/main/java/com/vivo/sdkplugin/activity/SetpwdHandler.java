/*
 * Runs requestSetPassword on the given looper for message code 1, printing and swallowing any
 * exception; other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SetpwdHandler extends Handler {

	private SetpwdActivity activity;

	public SetpwdHandler(SetpwdActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			try {
				SetpwdActivity.requestSetPassword(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
