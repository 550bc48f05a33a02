/*
 * Connection callback for the secure payment service. On connect it wraps the binder as IAlixPay,
 * stores it on the payer and notifies bindLock so a waiting PayTaskRunnable can go on. On
 * disconnect it clears alixPay, so the next pay binds again.
 */
package com.evmerel.payment.alipay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alipay.android.app.IAlixPay;

/**
 * service链接对象
 * 
 *
 */
final class PayServiceConnection implements ServiceConnection
{
	private AliSecurityPayer payer;
	
	PayServiceConnection(AliSecurityPayer p)
	{
		payer = p;
	}
	
    public final void onServiceConnected(ComponentName name, IBinder service)
    {
	    synchronized (payer.bindLock)
	    {
		    payer.alixPay = IAlixPay.Stub.asInterface(service);
		    payer.bindLock.notify();
	    }
    }

    public final void onServiceDisconnected(ComponentName name)
    {
	    payer.alixPay = null;
    }
	
	
}
