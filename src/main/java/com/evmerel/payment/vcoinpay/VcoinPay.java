/*
 * Payment type that runs a coin payment through VcoinPayHelper. startpayment records the activity,
 * handler and order, sets the type to 6 and, when a network is available, runs VcoinPayTask off
 * the main thread. startRecharge runs the inherited preparation step instead. Exceptions are
 * reported to the handler as the system error text ending in "#9999".
 */
package com.evmerel.payment.vcoinpay;

import android.app.Activity;
import android.os.Handler;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.net.URL;

public class VcoinPay extends PaymentType {

	public VcoinPay(final Activity context) {
		this.context = context;
		paymentHelper = new VcoinPayHelper(context);
	}

	@Override
	public boolean doPayment(final String smsMessage) {
		// For this type the SMS entry point always reports false.
		return false;
	}

	@Override
	public void startRecharge(final Activity context, final Handler handler,
			final OrderInfo orderInfo) {
		this.context = context;
		this.callback = handler;
		this.orderInfo = orderInfo;
		try {
			paymentType = 6;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(handler, 1, (new StringBuilder(String
					.valueOf(context
							.getResources()
							.getString(
									ResourceUtil.getStringId(context,
											"bbk_pay_sys_error"))))).append(
					"#9999").toString());
		}
	}

	@Override
	public void startpayment(final Activity context, final Handler handler,
			final OrderInfo orderInfo) {
		this.context = context;
		this.callback = handler;
		this.orderInfo = orderInfo;
		try {
			paymentType = 6;
			if (UtilTool.isNetworkAvailable(context)) {
				// The task ignores its argument; a one-element array holding null satisfies the
				// varargs call.
				new VcoinPayTask(this).execute(new URL[] { null });
			} else {
				// Without a network the dialog is closed and a toast is shown, and the handler
				// receives no message.
				closeDialog();
				Toast.makeText(
						context,
						ResourceUtil.getStringId(context.getApplication(),
								"bbk_invalid_net_work"), Toast.LENGTH_LONG)
						.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions here are sent with message code 2, whereas startRecharge uses 1.
			UtilTool.handlerMessage(handler, 2, (new StringBuilder(String
					.valueOf(context
							.getResources()
							.getString(
									ResourceUtil.getStringId(
											context.getApplication(),
											"bbk_pay_sys_error"))))).append(
					"#9999").toString());
		}
	}
}
