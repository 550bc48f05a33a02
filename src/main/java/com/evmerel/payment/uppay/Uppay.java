/*
 * Starts a UnionPay payment. A start call records the activity, order and handler, sets
 * paymentType to 2 and calls the inherited prepareForPayment. doPayment then passes the signed
 * order string and the order's useMode to UPPayAssistEx.startPayByJAR, with PayActivity as the
 * payment screen. Any exception caught in these steps is sent to the callback as code 1 with a
 * system-error text ending in #9999.
 */
package com.evmerel.payment.uppay;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class Uppay extends PaymentType {

	public Uppay(Activity act) {
		this.context = act;
		paymentHelper = new UppayHelper(context);
	}

	@Override
	public void startRecharge(Activity paramActivity, Handler handler,
			OrderInfo orderInfo) {
		this.context = paramActivity;
		// The callback is set before the try so the catch below can report through it.
		this.callback = handler;
		this.orderInfo = orderInfo;

		try {
			paymentType = 2;
			prepareForPayment();
		} catch (Exception ex) {
			ex.printStackTrace();
			UtilTool.handlerMessage(callback, 1,
					context.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))
							+ "#9999");
		}
	}

	@Override
	public void startpayment(Activity paramActivity, Handler handler,
			OrderInfo orderinfo) {
		this.context = paramActivity;
		this.orderInfo = orderinfo;
		this.callback = handler;
		try {
			paymentType = 2;
			prepareForPayment();
		} catch (Exception ex) {
			ex.printStackTrace();
			UtilTool.handlerMessage(callback, 1,
					context.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))
							+ "#9999");
		}
	}

	@Override
	public boolean doPayment(String paramString) {
		try {

			Log.d("Uppay", "order_sign=" + paramString + ",useMode="
					+ orderInfo.getUseMode());

			UPPayAssistEx.startPayByJAR(context,
					PayActivity.class, null, null,
					paramString, orderInfo.getUseMode());
		} catch (Exception ex) {
			ex.printStackTrace();
			UtilTool.handlerMessage(callback, 1,
					context.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))
							+ "#9999");
		}
		return false;
	}

}
