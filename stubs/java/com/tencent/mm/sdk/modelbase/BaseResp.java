/* Stand-in for the WeChat open SDK (com.tencent.mm.sdk): WeChat's answer to a request. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	/** 0 paid, -1 failed, -2 cancelled by the user. */
	public int errCode;
	public String errStr;
	public String transaction;

	public abstract int getType();
}
