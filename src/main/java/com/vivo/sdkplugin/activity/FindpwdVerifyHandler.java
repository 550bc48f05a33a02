/*
 * Runs the verify-code network calls on the Looper it is given: message 19 commits the entered
 * code and message 20 requests a new one. Any exception is printed and dropped so the looper keeps
 * running; other codes are ignored.
 */
package com.vivo.sdkplugin.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class FindpwdVerifyHandler extends Handler {
	private FindpwdVerifyPhoneNumActivity activity;
	
	public FindpwdVerifyHandler(FindpwdVerifyPhoneNumActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what) {
		case 19:
			try {
				FindpwdVerifyPhoneNumActivity.commitVerifyCode(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case 20:
			try {
				FindpwdVerifyPhoneNumActivity.requestVerifyCode(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
