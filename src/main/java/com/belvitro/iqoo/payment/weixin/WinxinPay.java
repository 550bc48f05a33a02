/*
 * Starts a WeChat payment. startpayment stores the activity, order and handler, publishes the
 * handler in mWeiXingCallBack and runs prepareForPayment from PaymentType. doPayment takes the
 * signed parameters as a JSON string, builds a PayReq and sends it through IWXAPI. The result
 * later arrives in VivoWXPayEntryActivity, which reads mCpAppid and mWeiXingCallBack, so the last
 * payment started overwrites the values that activity sees.
 */
package com.belvitro.iqoo.payment.weixin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
*
* 微信支付：解析签名参数并调起微信支付
*/
public class WinxinPay extends PaymentType {
	private IWXAPI wxApi;
	
	/**
	 * Shared with VivoWXPayEntryActivity, which posts the final pay result here; set in
	 * startpayment.
	 */
	public static Handler mWeiXingCallBack;
	/**
	 * App id from the most recently parsed signParams, set before the request is sent so the entry
	 * activity can create its own IWXAPI with it.
	 */
	public static String mCpAppid;
	public WinxinPay(Activity context) {
		super();
		this.context = context;
		paymentHelper = new WeixinPayHelper(context);
		
		
	}

	@Override
	public boolean doPayment(String signParams) {
		Log.d("WinxinPay", "***********onPostExecute result signParams===========" + signParams);
		
		boolean flag = false;
		try {
			
			JSONObject json = new JSONObject(signParams);
			
			// Created with a null app id; registerApp below supplies the id taken from the JSON.
			wxApi = WXAPIFactory.createWXAPI(context, null);
			Log.d("WinxinPay", "***********api.isWXAppInstalled()=" + wxApi.isWXAppInstalled());
			// When the app is missing, the user sees a toast, the callback gets what 111 and flag
			// stays false.
			if(!wxApi.isWXAppInstalled()) {
				Toast.makeText(context, "请先安装微信功能", Toast.LENGTH_LONG).show();
				
				Message msg = new Message();
				msg.what = 111;
				callback.sendMessage(msg);
				
			} else {
				PayReq req = new PayReq();
				// getString throws JSONException for any missing key, as the constructor does for
				// malformed JSON. The catch then sends what 1 with the system error text plus
				// "#9999" and returns false.
				req.appId = json.getString("appid");
				mCpAppid = req.appId;
				req.partnerId = json.getString("partnerid");
				req.prepayId = json.getString("prepayid");
				req.nonceStr = json.getString("noncestr");
				req.timeStamp = json.getString("timestamp");
				req.packageValue = json.getString("package");
				req.sign = json.getString("sign");
				req.options = new PayReq.Options();
				req.options.callbackClassName = context.getPackageName() + ".wxapi.WXSPayEntryActivity";
				Log.d("WinxinPay", "req.options.callbackClassName=" + req.options.callbackClassName);
				flag = wxApi.registerApp(req.appId);
				// flag ends up holding only the sendReq result, because this assignment replaces
				// the registerApp value.
				flag = wxApi.sendReq(req);
				Log.d("WinxinPay", "调起支付的package串："+flag);
			}
		} catch (Exception e) {
			e.printStackTrace();
			
			UtilTool.handlerMessage(callback, 1, context.getResources().getString(ResourceUtil.getStringId(context, "bbk_pay_sys_error")) + "#9999");
		}
		
		return flag;
	}
	
	public void startpayment(Activity activity, Handler handler, OrderInfo order) {
		context = activity;
		orderInfo = order;
		callback = handler;
		mWeiXingCallBack = handler;

		try {
			paymentType = 7;
			prepareForPayment();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			// Failures in prepareForPayment are reported the same way as failures in doPayment.
			UtilTool.handlerMessage(callback, 1, activity.getResources().getString(ResourceUtil.getStringId(activity, "bbk_pay_sys_error")) + "#9999");
		}
	}

}
