/*
 * Implements the Alipay payment type. startpayment records the activity, result handler and order,
 * sets paymentType to 1 and calls prepareForPayment. doPayment runs the SDK payment in an
 * AlipayRunnable on a new thread, so the calling thread is not blocked. If either step throws, the
 * system error text with suffix #9999 is reported with code 1 via UtilTool.handlerMessage.
 */
package com.belvitro.iqoo.payment.alipay;

import android.app.Activity;
import android.os.Handler;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

public class Alipay extends PaymentType {

	/**
	 * Forwards messages to callback; it is created with the instance, so it belongs to the thread
	 * that constructs Alipay.
	 */
	protected Handler payHandler = new PayHandler(this);

	public Alipay(Activity context) {
		this.context = context;
		paymentHelper = new AlipayHelper(context);
	}

	/**
	 * 处理支付宝数据的方法，在新线程中调用支付宝 SDK 执行支付。
	 * 
	 * @param payInfo
	 *            需要支付的数据，一个支付宝的数据结构。
	 * @return
	 */
	@Override
	public boolean doPayment(final String payInfo) {
		// Becomes true as soon as the thread starts; the payment outcome arrives later on
		// callback, so true does not mean the payment succeeded.
		boolean ret = true;
		try {
			AlipayRunnable runnable = new AlipayRunnable(this, payInfo);
	        Thread thread = new Thread(runnable);
	        thread.start();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context
					.getResources().getString(
							ResourceGetter.getStringResource(
									context.getApplication(),
									"bbk_pay_sys_error"))
							+ "#9999");
			ret = false;
		}
		return ret;
	}

	@Override
	public void startpayment(Activity context, Handler handler,
			OrderInfo orderInfo) {
		this.context = context;
		this.callback = handler;
		this.orderInfo = orderInfo;
		try {
			paymentType = 1;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, context
					.getResources().getString(
							ResourceGetter.getStringResource(
									context.getApplication(),
									"bbk_pay_sys_error"))
							+ "#9999");
		}
	}
}
