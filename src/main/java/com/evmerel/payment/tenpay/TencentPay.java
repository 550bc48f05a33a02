/*
 * Runs a QQ wallet payment in two steps: a start call records the activity, order and handler,
 * sets paymentType to 8 and calls the inherited prepareForPayment, and doPayment later turns a
 * signed JSON string into a PayApi request sent through IOpenApi. The handler and appId are kept
 * in static fields so PayResultHandler and VivoQQPayResultActivity can report the outcome, and
 * each payment overwrites them. Exceptions caught here go to that handler as code 1 with a
 * system-error text ending in #9999.
 */
package com.evmerel.payment.tenpay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

import org.json.JSONObject;

public class TencentPay extends PaymentType {
	/**
	 * Holds the handler of the most recent start call, and every later report on this payment path
	 * is sent to it.
	 */
	public static Handler mTencentPayCallBack;
	private IOpenApi openApi;

	public static String appId;

	private String callbackScheme = "";
	protected Handler payHandler = new PayResultHandler(this);

	public TencentPay(Activity act) {
		context = act;
		paymentHelper = new TencentPayHelper(act);
	}

	/**
	 * Unlike startpayment, this leaves the inherited callback field unchanged and sets only the
	 * static handler.
	 */
	@Override
	public void startRecharge(Activity paramActivity, Handler handler,
			OrderInfo orderinfo) {
		context = paramActivity;
		mTencentPayCallBack = handler;
		this.orderInfo = orderinfo;

		try {
			paymentType = 8;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(mTencentPayCallBack, 1, context
					.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))
					+ "#9999");
		}
	}

	@Override
	public void startpayment(Activity paramActivity, Handler handler,
			OrderInfo orderinfo) {
		context = paramActivity;
		this.orderInfo = orderinfo;
		this.callback = handler;
		mTencentPayCallBack = handler;
		try {
			paymentType = 8;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(mTencentPayCallBack, 1, context
					.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))
					+ "#9999");
		}
	}

	@Override
	public boolean doPayment(String paramString) {
		try {
			// Built from the app's own package name and placed in the request, so the wallet can
			// return to this app.
			callbackScheme = "qwallet" + context.getPackageName();

			Log.d("TencentPay", "call out tenpay activity result sign="
					+ paramString);
			JSONObject json = new JSONObject(paramString);
			PayApi api = new PayApi();

			api.appId = json.getString("appId");
			// Stored statically before the install checks so the result activity can build its own
			// IOpenApi for the same app id.
			appId = api.appId;
			openApi = OpenApiFactory.getInstance(context, appId);
			// When QQ is missing or cannot pay, only a toast appears; no message reaches the
			// handler and the method still returns false.
			if (!IsMqqInstalled()) {
				Toast.makeText(
						context,
						ResourceUtil.getStringId(context.getApplication(),
								"bbk_no_installed_qq"), Toast.LENGTH_LONG)
						.show();
			} else if (!IsMqqSupportPay()) {
				Toast.makeText(
						context,
						ResourceUtil.getStringId(context.getApplication(),
								"bbk_no_supportpay_qq"), Toast.LENGTH_LONG)
						.show();
			} else {
				api.serialNumber = orderInfo.getRechargeOrderNumber();

				Log.d("TencentPay",
						"call out tenpay activity result callbackScheme="
								+ callbackScheme);
				api.callbackScheme = callbackScheme;

				api.tokenId = json.getString("tokenId");
				// An empty tokenId only shows a toast; the request is still filled in, and whether
				// it is sent is left to checkParams.
				if (TextUtils.isEmpty(api.tokenId)) {
					Toast.makeText(context, "tokenId is null.",
							Toast.LENGTH_LONG).show();
				}

				api.pubAcc = json.getString("pubAcc");
				api.pubAccHint = json.getString("pubAccHint");
				api.nonce = json.getString("nonce");
				api.timeStamp = json.getLong("timeStamp");
				api.bargainorId = json.getString("bargainorId");
				api.sigType = json.getString("sigType");
				api.sig = json.getString("sig");

				Log.d("TencentPay", "call out tenpay  api.checkParams()="
						+ api.checkParams());
				if (api.checkParams()) {
					openApi.execApi(api);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			UtilTool.handlerMessage(mTencentPayCallBack, 1, context
					.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))
					+ "#9999");
		}
		return false;
	}

	/**
	 * Both checks use openApi, which is first assigned in doPayment, so before that call it is
	 * null.
	 */
	public boolean IsMqqInstalled() {
		return openApi.isMobileQQInstalled();
	}

	public boolean IsMqqSupportPay() {
		return openApi.isMobileQQSupportApi("pay");
	}

}
