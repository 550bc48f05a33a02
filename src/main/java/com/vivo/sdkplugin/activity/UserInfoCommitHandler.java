/*
 * Runs the user-info commit on the looper it is given: message 23 calls getTokenInfo, and any
 * exception from it is printed and swallowed, so the handler keeps taking messages.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class UserInfoCommitHandler extends Handler {

	private VivoUserInfoActivity activity;

	public UserInfoCommitHandler(VivoUserInfoActivity act, Looper looper) {
		super(looper);
		this.activity = act;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 23:
			VivoLog.e("VivoUserInfoActivity", "-------MSG_COMMIT_USER_INFO--------");
			try {
				activity.getTokenInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
