/*
 * Starts a payment through a bound remote IAlixPay service. pay binds the service when no binder
 * is held yet and hands the work to a background PayResultRunnable. That runnable waits on
 * connectLock until PayServiceConnection stores the binder and notifies. The paying flag rejects
 * later calls with false until the runnable clears it after the remote Pay returns.
 */
package com.belvitro.iqoo.payment.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

/**
 * 处理 AlipaySecurityPayment的类。
 * 
 */
public class AliSecurityPayer {
	
	static String TAG = "AliSecurityPayer";

	Integer connectLock = Integer.valueOf(0);
	IAlixPay alixPay = null;
	boolean paying = false;
	Activity activity = null;
    ServiceConnection connection = new PayServiceConnection(this);
    IRemoteServiceCallback serviceCallback = new PayRemoteCallback(this);

	public boolean pay(final String payInfo, final Handler pay_handler, final int pay_what, final Activity context) {
		if (paying) {
			return false;
		}
		
		paying = true;
		this.activity = context;
        
		if (alixPay == null ) {
			context.bindService(new Intent(IAlixPay.class.getName()), connection, Context.BIND_AUTO_CREATE);
		}
		System.out.println("pay thread starting ..............");
		new Thread(new PayResultRunnable(this, payInfo, pay_handler)).start();
		return true;
	}
}
