package com.belvitro.iqoo.payment.payment;

import android.os.AsyncTask;

import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.net.URL;

import org.json.JSONObject;

/**
 * Sends the init request and turns its respCode into doPayment or a callback message.
 */
public class PaymentType$InitialAlipayTask extends AsyncTask<URL, Integer, JSONObject> {
	private PaymentType owner;
	protected PaymentType$InitialAlipayTask(PaymentType paymentType) {
		super();
		this.owner=paymentType;
	}
	
	@Override
	protected JSONObject doInBackground(URL... params) {
		JSONObject result_both = null;
		try {
			// Exceptions give a null result, which onPostExecute shows as the server-failure
			// dialog.
			result_both = owner.paymentHelper.initialPay(owner.orderInfo, owner.paymentType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result_both;
	}

	@Override
	protected void onPostExecute(JSONObject result_both) {
		try {
			owner.closeDialog();
			if (result_both != null) {
				String respCode = result_both.getString("respCode");
				// A 200 reply must carry needInfo; the vivoOrder number is saved before doPayment
				// so the payment step can use it.
				if ("200".equals(respCode)) {// 请求成功
					String result_initail = result_both.getString("needInfo");
					// getString throws on a missing key, so this branch only handles an explicit
					// null.
					if (result_initail != null) {
						if (result_both.has("vivoOrder")) {
							owner.orderInfo.setRechargeOrderNumber(result_both.getString("vivoOrder"));
						}
						owner.doPayment(result_initail);
					} else {
						String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_inipay_fail"));
						tips = tips + "#4001";
						UtilTool.handlerMessage(owner.callback, 1, tips);
					}
				} else if ("201".equals(respCode)) {// 该订单已支付完成
					String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_succ"));
					tips = tips + "#9000";
					UtilTool.handlerMessage(owner.callback, 0, tips);
				} else if ("202".equals(respCode)) {// 不需要支付
					// A 202 reply means no payment is needed; doPayment gets "0" in place of
					// server data.
					owner.doPayment("0");
				} else {// 响应错误
					String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_inipay_fail"));
					// Other codes add the server's respMsg to the error; if it is missing,
					// getString throws and the catch reports #9999.
					tips = tips + ",原因=" + result_both.getString("respMsg");
					tips = tips + "#4012";
					UtilTool.handlerMessage(owner.callback, 1, tips);
				}
			} else {
				owner.showFailInitailDialog();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_sys_error"));
			tips = tips + "#9999";
			UtilTool.handlerMessage(owner.callback, 1, tips);
		}
	}
	
	@Override
	protected void onPreExecute() {
		// Keeps the install task's dialog open instead of stacking a second one.
		if (owner.rogressDialog == null) {
			owner.rogressDialog = UtilTool.showProgress(owner.context, null, owner.context.getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_initail_paying")), false, false);
		}
	}
}
