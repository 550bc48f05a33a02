/*
 * Background task that performs one coin payment for a VcoinPay and reports the outcome to that
 * payment's handler. onPreExecute shows a progress dialog if none is stored, doInBackground asks
 * the helper to pay the order, and onPostExecute closes the dialog and turns the JSON reply into a
 * message. Code 0 with "#9000" means success. Code 3 with "#9999" covers a failed reply, no reply
 * or a parsing error.
 */
package com.evmerel.payment.vcoinpay;

import android.os.AsyncTask;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.net.URL;

import org.json.JSONObject;

public class VcoinPayTask  extends AsyncTask{
	
	private VcoinPay payment;

	
	protected VcoinPayTask(VcoinPay payment) {
		super();
		this.payment = payment;
	}

	/**
	 * The raw AsyncTask overrides forward to the typed overloads, casting their argument.
	 */
	@Override
	protected Object doInBackground(Object... params) {
		return doInBackground((URL[]) params);
	}

	protected JSONObject doInBackground(URL... params) {
		if(OrderInfo.logOnOff) {
			Log.d("VcoinPay",
				"InitialAlipayTask orderInfo=" + payment.orderInfo + ",paymentType="
						+ payment.paymentType);
		}
		JSONObject result = null;
		try {
			result = payment.paymentHelper.doVcoinPay(payment.orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		onPostExecute((JSONObject)result);		
	}

	protected void onPostExecute(JSONObject result) {
		try {
			payment.closeDialog();
			if(result!=null){
				String respCode=result.getString("respCode");
				Log.d("VcoinPay", "onPostExecute result="+result);
				// Only respCode "200" counts as success. Its amounts are parsed as longs and
				// stored on the order before the success message, so a missing or non-numeric
				// field falls to the system-error path.
				if("200".equals(respCode)){
					String deductAmount=result.getString("deductAmount");
					String ticketAmount=result.getString("ticketAmount");
					payment.orderInfo.setDeductAmount(Long.valueOf(deductAmount));
					payment.orderInfo.setTicketAmount(ticketAmount!=null?Long.valueOf(ticketAmount):0);
					payment.orderInfo.setBlance(Long.valueOf(result.getString("blance")));
					
					UtilTool.handlerMessage(payment.callback, 0,
							(new StringBuilder(String.valueOf(payment.context
									.getResources().getString(
											ResourceUtil.getStringId(
													payment.context
															.getApplication(), "bbk_pay_succ")))))
									.append("#9000").toString());
				}else{
					Log.d("VcoinPay", "onPostExecute else==============");
					// The failure text appends the server's respMsg as the reason.
					UtilTool.handlerMessage(payment.callback, 3,
							(new StringBuilder(String.valueOf(payment.context
									.getResources().getString(
											ResourceUtil.getStringId(
													payment.context
															.getApplication(), "bbk_pay_inipay_fail")))))
									.append(",原因=").append(result.getString("respMsg")).append("#9999")
									.toString());
				}
			}else{
				UtilTool.handlerMessage(payment.callback, 3,
						(new StringBuilder(String.valueOf(payment.context
								.getResources().getString(
										ResourceUtil.getStringId(
												payment.context
														.getApplication(), "bbk_pay_inipay_fail")))))
								.append("#9999").toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(payment.callback, 3,
					(new StringBuilder(String.valueOf(payment.context
							.getResources().getString(
									ResourceUtil.getStringId(
											payment.context
													.getApplication(), "bbk_pay_sys_error")))))
							.append("#9999").toString());
		}
	}

	@Override
	protected void onPreExecute() {
		// A dialog is created only when the payment holds none; an existing one is kept.
		if (payment.rogressDialog == null) {
			payment.rogressDialog = UtilTool.showProgress(
					payment.context,
					null,
					payment.context.getString(ResourceUtil.getStringId(payment.context
							.getApplication(), "bbk_initail_paying")),
					false, false);
		}
	}

}
