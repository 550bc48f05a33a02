/* Stand-in for the QQ wallet open-pay SDK (com.tencent.mobileqq.openpay): QQ's answer to a payment. */
package com.tencent.mobileqq.openpay.data.pay;

import com.tencent.mobileqq.openpay.data.base.BaseResponse;

public class PayResponse extends BaseResponse {
	public String serialNumber;
}
