/*
 * Payment type for card payments: each entry point stores the activity, callback handler and
 * order, sets paymentType to 5 and hands off to the inherited prepareForPayment. startRecharge and
 * startpayment differ only in the message code sent when that throws, 1 versus 2, each with the
 * system error text plus "#9999". doPayment reads a result code: "0" sends message 0 to the
 * callback, "1" and "2" show specific error toasts, and any other value is shown as the toast text
 * itself.
 */
package com.evmerel.payment.jcardpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

public class JCardPay extends PaymentType{

	public JCardPay(Activity ac) {
		this.context = ac;
		paymentHelper = new JCardPayHelper (ac);
	}
	
	
	public void startRecharge(Activity ac, Handler handler, OrderInfo orderInfo) {
		context = ac;
		callback = handler;
		this.orderInfo = orderInfo;
		try {
			paymentType = 5;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+ "#" + 9999);
		}
	}
	
	@Override
	public void startpayment(Activity ac,Handler handler, OrderInfo orderInfo) {
		context = ac;
		callback = handler;
		this.orderInfo = orderInfo;
		try {
			paymentType = 5;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 2, context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+ "#" + 9999);
		}
	}
	
	
	/**
	 * Always returns false; success reaches the caller only as message 0 on the callback handler.
	 */
	public boolean doPayment(String payInfo) {
		try {
			if (OrderInfo.logOnOff) {
				Log.d("CardPay", "initial jcard pay result=" + payInfo);
			}
			if ("0".equals(payInfo)) {
				Message msg = new Message();
				msg.what = 0;
				callback.sendMessage(msg);
			} else if ("1".equals(payInfo)) {
				Toast.makeText(context, ResourceUtil.getStringId(context, "bbk_card_service_refuse"), Toast.LENGTH_LONG).show();
			} else if ("2".equals(payInfo)) {
				Toast.makeText(context, ResourceUtil.getStringId(context, "bbk_balance_invalid"), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, payInfo, Toast.LENGTH_LONG).show();
			}
			return false;
		} catch (Exception e) {
			// A failure while reporting the result is sent to the callback as code 2, the same
			// code startpayment uses.
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 2,context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_pay_sys_error"))+ "#" + 9999);
		}
		return false;
	}	
}
