/*
 * Runs requestAddSubAccount on the given looper for message code 5, printing and swallowing any
 * exception; every other code is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubAccountAddCommitHandler extends Handler {

	private SubAccountAddCommitActivity activity;

	public SubAccountAddCommitHandler(SubAccountAddCommitActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 5:
			try {
				SubAccountAddCommitActivity.requestAddSubAccount(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
