/*
 * Handler that logs each payment result's obj and passes the message on to the owning Alipay's
 * callback; any exception, including a null obj, is printed and swallowed.
 */
package com.evmerel.payment.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * 处理支付结果
 * 
 *
 */
final class PayResultHandler extends Handler
{
	private Alipay alipay;
	
	PayResultHandler(Alipay alipay)
	{
		super();
		this.alipay = alipay;
	
		
	}
	
    public final void handleMessage(Message msg)
    {
    	try
	    {
	    	Log.d("AliPay", msg.obj.toString());

	    	
	    	alipay.callback.handleMessage(msg);
			
		    super.handleMessage(msg);

	    }
	    catch (Exception e)
	    {
		   e.printStackTrace();
	    }
    }
	
	
}
