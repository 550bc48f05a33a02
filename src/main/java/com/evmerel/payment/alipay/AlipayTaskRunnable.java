/*
 * Runs the Alipay SDK PayTask on a worker thread and parses its result string with ResultChecker.
 * It sends the outcome to the owning Alipay's callback as a Message whose what is 0 for success or
 * 1 otherwise and whose obj is "message#code".
 */
package com.evmerel.payment.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.evmerel.payment.model.ResultInfo;

/**
 * 实现消费请求，阻塞线程所以新开线程
 * 
 * handle the payment
 * 
 * 
 */
final class AlipayTaskRunnable implements Runnable
{

	 private final String orderData;
	 private Alipay alipay;

	 AlipayTaskRunnable(Alipay p, String orderData)
	 {
		 alipay = p;
		 this.orderData = orderData;
		
		 
	 }

	 
    public final void run()
    {
    	
	    PayTask alipay1 = new PayTask(alipay.context);
		// Blocks until the SDK returns its result string.
		String strRet = alipay1.pay(orderData,true);
	    ResultInfo resultInfo =null;
			
		resultInfo =new ResultChecker(strRet).alipayResponse(strRet);
		    
		Message msg =new Message();
		msg.what = resultInfo.getResult_what();
		msg.obj = resultInfo.getPay_msg()+"#"+resultInfo.getRes_code();
		alipay.callback.sendMessage(msg);
			
    }
    
}
