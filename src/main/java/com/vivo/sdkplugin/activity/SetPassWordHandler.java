/*
 * Runs on the given looper and calls requestResetPassword on the activity for message code 1;
 * every other code is ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class SetPassWordHandler extends Handler {

	private SetPassWordActivity activity;

	public SetPassWordHandler(SetPassWordActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			SetPassWordActivity.requestResetPassword(activity);
			break;
		}
	}

}
