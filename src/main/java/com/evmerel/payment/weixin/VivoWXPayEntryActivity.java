/*
 * Receives the result of a WeChat payment. The activity is started with WeChat's callback intent
 * and hands it to the SDK, which calls onReq or onResp. A pay result is forwarded as a Message to
 * the Handler that WinxinPay stored statically. It relies on WinxinPay.mCpAppid having been set by
 * an earlier doPayment in the same process.
 */
package com.evmerel.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.util.ResourceUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 注意：执行微信支付的activity需要用作微信支付结果的回调，因此需要执行IWXAPIEventHandler接口
 */
public class VivoWXPayEntryActivity extends Activity implements
		IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil
				.getLayoutId(getApplication(), "bbk_popwin"));
		Log.d("VivoWXPayEntryActivity", "=======onCreate ================= " + WinxinPay.mCpAppid);
		wxApi = WXAPIFactory.createWXAPI(this, WinxinPay.mCpAppid);

		wxApi.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// setIntent keeps getIntent in step with the newest callback when the running activity is
		// reused.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.d("VivoWXPayEntryActivity", "onReq, errCode = " + req);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("VivoWXPayEntryActivity", "onPayFinish, errCode = "
				+ resp.errCode + ",resp.getType() = " + resp.getType());
		// 5 为微信支付结果的类型
		if (resp.getType() == 5) {
			Message msg = new Message();
			// errCode 0 gives what 0, -1 gives what 1 with the failure text plus #6000, -2 gives
			// what 2 with #6001, and any other code gives what 2 with no obj.
			switch (resp.errCode) {
			case 0:
				msg.what = 0;
				msg.obj = "支付成功#9000";
				break;
			case -1:
				msg.what = 1;
				msg.obj = getString(ResourceUtil.getStringId(getApplication(), "bbk_wx_failed"))
						+ "#6000";
				break;
			case -2:
				msg.what = 2;
				msg.obj = "#6001";
				break;
			default:
				msg.what = 2;
				break;
			}

			// The handler is the static that WinxinPay.startpayment and startRecharge set.
			if ( null != WinxinPay.mWeiXingCallBack ) {
				WinxinPay.mWeiXingCallBack.sendMessage(msg);
			} else {
				Log.e("VivoWXPayEntryActivity", "error, WinxinPay.mWeiXingCallBack is null" );
			}
			
			// Only payment responses close the activity; other response types leave it open.
			finish();
		}
	}

}
