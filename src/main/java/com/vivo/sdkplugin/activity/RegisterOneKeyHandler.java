/*
 * Runs RegisterOneKeyActivity's requests on the Looper passed in. Message 6 calls getMsgstatInfo
 * and message 10 calls getSystemPhoneNum, each inside a try that only prints failures. Other codes
 * are ignored, and nothing runs once the activity is finishing.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vivo.sdkplugin.Utils.VivoLog;

final class RegisterOneKeyHandler extends Handler {
	private RegisterOneKeyActivity activity;

	public RegisterOneKeyHandler(RegisterOneKeyActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.activity.isFinishing()) {
			VivoLog.e("RegisterOneKeyActivity", "---------页面finish了，不能发送网络请求-----------");
		} else {
			switch (msg.what) {
			case 6:
				try {
					this.activity.getMsgstatInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case 10:
				try {
					this.activity.getSystemPhoneNum();
				} catch (Exception e2) {
					e2.printStackTrace();
				}
				return;
			default:
				return;
			}
		}
	}
}
