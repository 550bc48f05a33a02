/*
 * Starts a WeChat payment. Both entry methods store the activity, order and Handler, publish the
 * Handler in mWeiXingCallBack, set paymentType 7 and call the inherited prepareForPayment.
 * doPayment builds a PayReq from the server's JSON. The two statics are the only link to
 * VivoWXPayEntryActivity, so a newer payment replaces both.
 */
package com.evmerel.payment.weixin;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentType;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

/**
 * 微信支付的实际执行者
 * 1．解析服务端返回的各参数
 * 2．根据解析出来的参数拼成PayReq，然后用weichat sdk提供的接口sendReq
 * 3．支付结果在VivoWXPayEntryActivity中返回给app
 */
public class WinxinPay extends PaymentType {
	public static Handler   mWeiXingCallBack = null;
	private IWXAPI wxApi;
	public  static String mCpAppid;

	public WinxinPay(Activity context) {
		super();
		this.context = context;
		paymentHelper = new WeixinPayHelper(context);
	}

	@Override
	public boolean doPayment(String result) {
		// Returns sendReq's result, since registerApp's result is overwritten; it stays false when
		// WeChat is not installed, which shows a toast but sends no Handler message.
		boolean r = false;
		Log.d("WinxinPay", "***********onPostExecute result signParams===========" + result);
		try {
			JSONObject json = new JSONObject(result);
			wxApi = WXAPIFactory.createWXAPI(context, null);
			Log.d("WinxinPay", "***********api.isWXAppInstalled()=" + wxApi.isWXAppInstalled());
			if(!wxApi.isWXAppInstalled()){
				Toast.makeText(context, "请先安装微信功能", Toast.LENGTH_LONG).show();
			}else{
				final PayReq req = new PayReq();
				req.appId = json.getString("appid");
				// Stored for VivoWXPayEntryActivity, which creates its own API instance with this
				// app id.
				mCpAppid = req.appId;
				req.partnerId = json.getString("partnerid");
				req.prepayId = json.getString("prepayid");
				req.nonceStr = json.getString("noncestr");
				req.timeStamp = json.getString("timestamp");
				req.packageValue = json.getString("package");
				req.sign = json.getString("sign");
				//注册
				r = wxApi.registerApp( req.appId);
				r = wxApi.sendReq(req);
				Log.d("WinxinPay","调起支付的package串：" + r );
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Bad JSON or a missing key ends here and reports what 1 with the system-error text
			// plus #9999.
			UtilTool.handlerMessage(
					callback,
					1,
					(String) (context.getResources().getString(
							ResourceUtil.getStringId(context,
									"bbk_pay_sys_error"))) + "#9999");
		}
		return r;
	}
	
	@Override
	public void startRecharge(Activity activity, Handler callback, OrderInfo orderInfo) {
		this.context = activity;
		this.callback = callback;
		this.orderInfo = orderInfo;
		// The result comes back through the entry activity, which reads only this static.
		mWeiXingCallBack = callback;
		try {
			paymentType = 7;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(
					callback,
					1,
					(String) (activity.getResources().getString(
							ResourceUtil.getStringId(activity,
									"bbk_pay_sys_error"))) + "#9999");
		}
	}
	
	@Override
	public void startpayment(Activity activity, Handler callback,OrderInfo orderInfo) {
		this.context = activity;
		this.orderInfo = orderInfo;
		this.callback = callback;
		mWeiXingCallBack = callback;
		try {
			paymentType = 7;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(
					callback,
					1,
					(String) (activity.getResources().getString(
							ResourceUtil.getStringId(activity,
									"bbk_pay_sys_error"))) + "#9999");
		}
	}
}
