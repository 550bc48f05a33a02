/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): a payment request (type 5). */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public Options options;

	/** Where WeChat sends the answer; by default the app's <package>.wxapi.WXPayEntryActivity. */
	public static class Options {
		public String callbackClassName;
	}

	@Override
	public int getType() {
		return 5;
	}
}
