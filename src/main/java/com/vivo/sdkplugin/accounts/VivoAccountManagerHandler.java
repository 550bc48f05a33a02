/*
 * Dispatches work codes on the given looper to VivoAccountManager's static methods: 1 runs
 * getreportRoleInfo, 2 runs getreportPlayTimeInfo, 15 runs getConfigInfo and 16 runs
 * getGameDynamicInfo. Each call is wrapped so an exception is printed rather than escaping
 * handleMessage. Other codes are ignored.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class VivoAccountManagerHandler extends Handler {
	private VivoAccountManager manager;

	public VivoAccountManagerHandler(VivoAccountManager vivoaccountmanager, Looper looper) {
		super(looper);
		manager = vivoaccountmanager;
		
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			try {
				VivoAccountManager.getreportRoleInfo(manager);
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			break;
		case 2:
			try {
				VivoAccountManager.getreportPlayTimeInfo(manager);
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			break;
		case 15:
			try {
				VivoAccountManager.getConfigInfo(manager);
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			break;
		case 16:
			try {
				VivoAccountManager.getGameDynamicInfo(manager);
			} catch (Exception exception1) {
				exception1.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
