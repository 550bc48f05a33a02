/*
 * Runs requestEditSubAccount on the given looper for message code 9, printing and swallowing any
 * exception; other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubAccountEditCommitHandler extends Handler {

	private SubAccountEditCommitActivity activity;

	public SubAccountEditCommitHandler(SubAccountEditCommitActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 9:
			try {
				activity.requestEditSubAccount();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
