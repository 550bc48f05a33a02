/*
 * Stored-value card payment type. startpayment and startRecharge record the activity, handler and
 * order, set paymentType 4 and call prepareForPayment. doPayment takes a status string: "0" sends
 * what 0 to callback, "1" and "2" show localized toasts, and any other text is shown as it is.
 * Errors send what 2 from startpayment and doPayment and what 1 from startRecharge, each with the
 * system-error string and "#9999". doPayment always returns false.
 */
package com.evmerel.payment.cardpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

/**
 * 储值卡支付
 * 
 *
 */
public class CardPay extends PaymentType{

	/**
	 * constructor
	 * 
	 * @param cxt
	 */
	public CardPay(Activity cxt) {
		context = cxt;
		paymentHelper=new CardPayHelper(cxt);
	}


	@Override
	public boolean doPayment(String strBuyerId) {

		try{
			 if (OrderInfo.logOnOff)
		        Log.d("CardPay", "initial card pay result="+strBuyerId);
			  
			// Only "0" sends a message to callback; for every other value the user sees a toast
			// and callback receives nothing.
			if("0".equals(strBuyerId)){
				Message msg = new Message();
				msg.what = 0;
				callback.sendMessage(msg);
			}else{
				
				 if ("1".equals(strBuyerId)){
					 // The int overload of Toast.makeText takes a string resource id, which
					 // ResourceUtil.getStringId supplies.
					 Toast.makeText(context,ResourceUtil.getStringId(context.getApplication(),"bbk_card_service_refuse"), Toast.LENGTH_LONG).show();
				 }
				 else
					 if ("2".equals(strBuyerId)){
						 Toast.makeText(context, ResourceUtil.getStringId(context.getApplication(),"bbk_balance_invalid"), Toast.LENGTH_LONG).show();
					 }
					 else
				       Toast.makeText(context, strBuyerId, Toast.LENGTH_LONG).show();
				
			}
			
		}catch(Exception e)
		{
			e.printStackTrace();
			
			UtilTool.handlerMessage(callback, 2,context.getResources().getString(ResourceUtil.getStringId(context.getApplication(),"bbk_pay_sys_error"))+"#9999");
		}			
		return false;
	}

	@Override
	public void startRecharge(Activity cxt, Handler h, OrderInfo order) {
		context = cxt;
		callback = h;
		orderInfo = order;
		try{

			// 4 identifies card payment here; Alipay uses 1.
			paymentType=4;
			super.prepareForPayment();
			
		}catch(Exception e)
		{
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context.getResources().getString(ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+"#9999");
		}		
	}

	@Override
	public void startpayment(Activity cxt, Handler h, OrderInfo order) {
		context = cxt;
		callback = h;
		orderInfo = order;
		try{

			paymentType=4;
			super.prepareForPayment();
			
		}catch(Exception e)
		{
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 2,context.getResources().getString(ResourceUtil.getStringId(context.getApplication(),"bbk_pay_sys_error"))+"#9999");
		}		
	}




	
}
