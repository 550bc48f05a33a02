/*
 * Runs on the looper it is given. For message what 0 it asks ManageAccountReceiver to fetch
 * account info; any exception from that call is printed and swallowed, so the handler keeps
 * running. Other codes are ignored.
 */
package com.vivo.sdkplugin.accounts;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ManageAccountReceiverHandler extends Handler {
	private ManageAccountReceiver receiver;

	public ManageAccountReceiverHandler(ManageAccountReceiver manageaccountreceiver, Looper looper) {
		super(looper);
		receiver = manageaccountreceiver;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			try {
				ManageAccountReceiver.getAccountInfo(receiver);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
}
