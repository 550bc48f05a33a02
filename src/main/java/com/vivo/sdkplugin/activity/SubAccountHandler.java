/*
 * Runs sub-account network requests on the looper it is built with. what 4 requests a change, 9 an
 * edit and 19 the account info, each through a static SubAccountActivity method. Other values are
 * ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SubAccountHandler extends Handler {
	private SubAccountActivity activity;

	public SubAccountHandler(SubAccountActivity activity, Looper loop) {
		super(loop);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 4:
			// Any exception from a request is printed and swallowed, so the handler's looper keeps
			// running.
			try {
				SubAccountActivity.requestChangeSubAccount(this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 9:
			try {
				SubAccountActivity.requestEditSubAccount(this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 19:
			try {
				SubAccountActivity.requestSubAccountInfo(this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
