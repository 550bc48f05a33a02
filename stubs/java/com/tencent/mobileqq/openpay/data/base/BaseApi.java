/* Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay), which no registry serves: a call into QQ. */
package com.tencent.mobileqq.openpay.data.base;

public abstract class BaseApi {
	public String appId;

	public abstract boolean checkParams();
}
