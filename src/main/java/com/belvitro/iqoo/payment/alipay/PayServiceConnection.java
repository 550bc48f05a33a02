/*
 * Receives the binder for the bound IAlixPay service and publishes it on AliSecurityPayer under
 * connectLock, waking the waiting PayResultRunnable. On disconnect it clears the reference, so the
 * next pay call binds again.
 */
package com.belvitro.iqoo.payment.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

final class PayServiceConnection implements ServiceConnection {
	PayServiceConnection(AliSecurityPayer securityPayer) {
		this.payer = securityPayer;
	}

	private AliSecurityPayer payer;

	public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
		synchronized (payer.connectLock) {
			payer.alixPay = IAlixPay.Stub.asInterface(iBinder);
			payer.connectLock.notify();
		}
	}
	
	public final void onServiceDisconnected(ComponentName componentName) {
		payer.alixPay = null;
	}
}
