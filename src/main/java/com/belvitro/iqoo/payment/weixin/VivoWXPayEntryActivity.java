/*
 * Receives WeChat SDK responses for this app. onCreate and onNewIntent hand the incoming intent to
 * an IWXAPI built with WinxinPay.mCpAppid, and the SDK calls back onReq or onResp. For pay-type
 * responses, onResp turns the error code into a Message, posts it to the static
 * WinxinPay.mWeiXingCallBack handler and closes the activity. It relies on both statics having
 * been set by WinxinPay.
 */
package com.belvitro.iqoo.payment.weixin;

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

public class VivoWXPayEntryActivity extends Activity implements
        IWXAPIEventHandler {

    private IWXAPI wxApi;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getLayoutId(getApplication(),
				"bbk_popwin_s"));
		Log.d("VivoWXPayEntryActivity", "=======onCreate ================= " + WinxinPay.mCpAppid);
		
        wxApi = WXAPIFactory.createWXAPI(this, WinxinPay.mCpAppid);
        wxApi.handleIntent(getIntent(), this);
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this newest one rather than
        // the one that first created the activity.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    public void onReq(BaseReq req) {

        Log.d("VivoWXPayEntryActivity", "onReq, errCode = " + req);
    }
    
    /**
	 * 微信支付结果回调
	 */
	@Override
	public void onResp(BaseResp resp) {
		Log.d("VivoWXPayEntryActivity", "onPayFinish, errCode = " + resp.errCode + ",resp.getType() = " + resp.getType());
		// 5 为支付类型的回调
		if (resp.getType() == 5) {
			// Mapping: 0 gives what 0 with a success text, -1 gives what 1 with the localized
			// failure text, and -2 gives what 2. Any other code also gives what 2 but leaves obj
			// null. Each obj string carries a suffix after '#'.
			Message msg = new Message();

			switch (resp.errCode) {
            case 0:
                msg.what = 0;
                msg.obj = "支付成功" + "#9000";
                break;
            case -1:
                msg.what = 1;
                msg.obj = getString(ResourceUtil.getStringId(getApplication(), "bbk_wx_failed"))+ "#6000";
                break;
            case -2:
                msg.what = 2;
                msg.obj = "#6001";
                break;
            default:
                msg.what = 2;
                break;
			}
			
			if (WinxinPay.mWeiXingCallBack != null) {
				WinxinPay.mWeiXingCallBack.sendMessage(msg);
            } else {
            	Log.e("VivoWXPayEntryActivity", "error, WinxinPay.mWeiXingCallBack is null");
            }
			// Runs even when no handler is set, so a pay response always closes the activity;
			// non-pay responses leave it open.
			finish();
		}
	}

}
