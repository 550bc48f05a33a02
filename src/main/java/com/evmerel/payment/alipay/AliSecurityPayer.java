/*
 * Starts a payment through the bound secure payment service. pay marks a transaction as in
 * progress and binds the service through the given activity if no service interface is held yet.
 * It then hands the blocking call to a PayTaskRunnable on a new thread. PayServiceConnection fills
 * alixPay and notifies bindLock once connected; the runnable waits on that lock, makes the call,
 * clears paying and unbinds.
 */
package com.evmerel.payment.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;

import com.alipay.android.app.IAlixPay;
import com.alipay.android.app.IRemoteServiceCallback;

public class AliSecurityPayer {

	static String logTag = "AliSecurityPayer";
	/**
	 * activity绑定锁，service联结依靠activity做为context，通过此锁，绑定context
	 */
	Integer bindLock = Integer.valueOf(0);
	/**
	 * IAlixPay为安全支付服务的AIDL对象
	 */
	IAlixPay alixPay = null;
	/**
	 * 标识是否交易中
	 */
	boolean paying = false;
	/**
	 * context for the payment
	 */
	Activity activity = null;

	/**
	 * service链接对象
	 */
	ServiceConnection payConnection = new PayServiceConnection(this);

	/**
	 * 安全支付服务回调对象
	 */
	IRemoteServiceCallback remoteCallback = new PayRemoteCallback(this);

	/**
	 * 
	 * paying为交易状态标识，只有paying=false才可以发起新的交易
	 * 
	 * */
	public boolean pay(String sParaInfo, Handler h, int nFlag, Activity context) {
		boolean bRet = true;
		// A call made while paying is true returns false and starts nothing; the worker thread
		// clears the flag once the service call returns.
		if (paying)
			bRet = false;
		else {
			paying = true;
			activity = context;

			/*
			 * only when the client of the security payment service has not
			 * established, the activity bind the service
			 */
			if (alixPay == null)
				activity.bindService(
						new Intent(IAlixPay.class.getName()),
						payConnection, Context.BIND_AUTO_CREATE);
 
			// run the blocking payment call on a separate thread
			System.out.println("pay thread starting ..............");
			PayTaskRunnable runnable = new PayTaskRunnable(this, sParaInfo, h);
			new Thread(runnable).start();
			System.out.println("pay thread end ..............");

		}

		return bRet;

	}

}
