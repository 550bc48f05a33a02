/*
 * Worker for one secure-service payment. It waits on bindLock until alixPay is set, registers the
 * remote callback, makes the blocking Pay call, clears paying, unregisters and unbinds. It then
 * parses the result with ResultChecker and sends it to the handler given to pay. On any exception
 * it sends what 1 with the system-error string and "#9999".
 */
package com.evmerel.payment.alipay;

import android.os.Handler;
import android.os.Message;

import com.evmerel.payment.model.ResultInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

/**
 * 实现消费请求，阻塞线程所以新开线程
 * 
 * handle the payment
 * 
 * 
 */
final class PayTaskRunnable implements Runnable
{
	 private final String payData;
	 private AliSecurityPayer payer;
	 private final Handler resultHandler;

	 PayTaskRunnable(AliSecurityPayer p, String payData,Handler handler)
	 {
		 payer = p;
		 this.payData = payData;
		 resultHandler = handler;
		 
	 }

	 
    public final void run()
    {
    	try
	    {
		    synchronized (payer.bindLock)
		    {
			    // The wait is skipped if the connection is already set; testing under the lock
			    // means a notify from onServiceConnected cannot slip in between the test and the
			    // wait.
			    if (payer.alixPay == null)
				    payer.bindLock.wait();
		    }

		    payer.alixPay.registerCallback(payer.remoteCallback);

		    String strRet = payer.alixPay.Pay(payData);
		    UtilTool.log(AliSecurityPayer.logTag, "pay result information: "+strRet);
		    // Cleared as soon as Pay returns, so a new transaction can start before the service is
		    // unbound.
		    payer.paying = false;
		    payer.alixPay.unregisterCallback(payer.remoteCallback);
		    payer.activity.unbindService(payer.payConnection);
	
		   
		    System.out.println("***************** security pay result="+strRet);
		    
		    
			ResultInfo resultInfo =null;
			
			resultInfo =new ResultChecker(strRet).alipayResponse(strRet);
		    
		    Message msg =new Message();
		    msg.what = resultInfo.getResult_what();
			msg.obj = resultInfo.getPay_msg()+"#"+resultInfo.getRes_code();
		    UtilTool.log(AliSecurityPayer.logTag, "pay result =: "+resultInfo.getPay_msg()+"#"+resultInfo.getRes_code());
			resultHandler.sendMessage(msg);
			
	    }
	    catch (Exception e)
	    {
		    e.printStackTrace();
		    Message msg =new Message();
		    msg.what = 1;
			msg.obj = payer.activity.getResources().getString(ResourceUtil.getStringId(payer.activity.getApplication(),"bbk_pay_sys_error"))+"#9999";
			resultHandler.sendMessage(msg);
	    }    	        

    }
    
}
