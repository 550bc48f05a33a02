/* Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay): QQ's answer to a call. */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseResponse {
	public String apiName;
	public int retCode = -1;
	public String retMsg;

	public boolean isSuccess() {
		return retCode == 0;
	}
}
