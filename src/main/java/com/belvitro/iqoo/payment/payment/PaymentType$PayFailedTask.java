package com.belvitro.iqoo.payment.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.belvitro.iqoo.payment.model.OrderInfo;

import java.net.URL;

/**
 * Tells the server a payment failed. The result is only logged.
 */
public class PaymentType$PayFailedTask extends AsyncTask<URL, Integer, Boolean> {
	private PaymentType owner;
    private OrderInfo orderInfo;

	public PaymentType$PayFailedTask(PaymentType paymentType, OrderInfo orderInfo, String failMsg) {
		super();
		this.owner=paymentType;
		this.orderInfo = orderInfo;
	}
	
	@Override
	protected Boolean doInBackground(URL... params) {
		// Runs without a try, so an exception here is not caught by the task.
		boolean result = owner.paymentHelper.updatePayForFail(orderInfo, owner.paymentType);
		return result;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		Log.i("PaymentType", "notify payment failed result=" + result.booleanValue());
	}
}
