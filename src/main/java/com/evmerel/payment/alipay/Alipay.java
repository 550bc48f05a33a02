/*
 * Alipay payment type. startpayment and startRecharge store the activity, result handler and order
 * on the inherited fields, set paymentType to 1 and call prepareForPayment. doPayment runs the SDK
 * call on a new thread through AlipayTaskRunnable, which posts the outcome to callback. Any
 * exception on the calling thread becomes a message with what 1 whose text is the localized
 * system-error string followed by "#9999".
 */
package com.evmerel.payment.alipay;

import android.app.Activity;
import android.os.Handler;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

/**
 * 支付宝支付
 */
public class Alipay extends PaymentType{

	/**
	 * 处理支付结果
	 */
	protected Handler payHandler = new PayResultHandler(this);

    /**
     * constructor
     * @param cxt
     */
	public Alipay(Activity cxt) {
		context=cxt;
		// AlipayHelper reports the app as installed and returns null for the assets name, package
		// name and update check.
		paymentHelper=new AlipayHelper(cxt);
	}
	
	
    /**
     * start the payment
     */
	@Override
	public boolean doPayment(String strOrderInformation) {
		boolean bRet = true;
	
		try{

		AlipayTaskRunnable runnable = new AlipayTaskRunnable(this,strOrderInformation);
		// The SDK pay call blocks, so it runs off the calling thread; true is returned as soon as
		// the thread starts, before any result is known.
		new Thread(runnable).start();

		}catch(Exception e)
		{
			e.printStackTrace();
			// The failure text keeps the same "message#code" shape that normal results use, with
			// 9999 as the code.
			UtilTool.handlerMessage(callback, 1, context.getResources().getString(ResourceUtil.getStringId(context,"bbk_pay_sys_error"))+"#9999");
			bRet=false;
			return bRet;
		}
	

	   return bRet;		
	}

    /**
     * start the recharge flow
     * @param cxt
     * @param h
     * @param order
     */
	@Override
	public void startRecharge(Activity cxt, Handler h, OrderInfo order) {
		context = cxt;
		callback = h;
		orderInfo = order;
		try{

			// 1 identifies Alipay here; CardPay uses 4.
			paymentType=1;
        
			super.prepareForPayment();
			
		}catch(Exception e)
		{
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1,
					context.getResources().getString(ResourceUtil.getStringId(context,"bbk_pay_sys_error"))+"#9999");
		}
	}
	
    /**
     * start the  payment flow
     * @param cxt
     * @param h
     * @param order
     */	
	@Override
	public void startpayment(Activity cxt, Handler h, OrderInfo order) {
		context = cxt;
		callback = h;
		orderInfo = order;
		try{

			paymentType=1;
			super.prepareForPayment();
		
		}catch(Exception e)
		{
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context.getResources().getString(ResourceUtil.getStringId(context,"bbk_pay_sys_error"))+"#9999");
		}	
		
	}
	

}
