/* Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay): a payment call. */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseApi;

public class PayApi extends BaseApi {
	public String serialNumber;
	public String callbackScheme;
	public String tokenId;
	public String pubAcc;
	public String pubAccHint;
	public String nonce;
	public long timeStamp;
	public String bargainorId;
	public String sigType;
	public String sig;

	/** The fields QQ needs to pay: app, order, token, merchant, callback, nonce, time and signature. */
	@Override
	public boolean checkParams() {
		return notEmpty(appId) && notEmpty(serialNumber) && notEmpty(callbackScheme) && notEmpty(tokenId)
				&& notEmpty(bargainorId) && notEmpty(nonce) && notEmpty(sig) && timeStamp > 0;
	}

	private static boolean notEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
