/*
 * Turns a TenPay result message (what 3, a JSON string in obj) into a report on TencentPay's
 * shared static handler. A result that ResultChecker accepts goes on as code 0; anything else goes
 * on as code 1 with a cancel text, '#' and the statusCode.
 */
package com.evmerel.payment.tenpay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.alipay.ResultChecker;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import org.json.JSONObject;

final class PayResultHandler extends Handler {
	private TencentPay tencentPay;

	PayResultHandler(TencentPay pay) {
		tencentPay = pay;
	}

	public final void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 3:
				String result = (String) msg.obj;

				Log.d("TencentPay", "tenpay result=" + result);

				JSONObject jsonObject = new JSONObject(result);

				// This is read before the check, so a result without statusCode throws here and
				// the catch only prints it, which leaves the callback unanswered.
				String statusCode = jsonObject.getString("statusCode");
				ResultChecker checker = new ResultChecker(null);

				if (checker.checkTenPayResult(result)) {
					// The same Message is rewritten and handed over directly instead of being
					// queued, so super.handleMessage also sees what 0.
					msg.what = 0;
					TencentPay.mTencentPayCallBack.handleMessage(msg);
				} else {
					UtilTool.handlerMessage(TencentPay.mTencentPayCallBack, 1,
							tencentPay.context.getResources()
									.getString(
											ResourceUtil.getStringId(
													tencentPay.context,
													"bbk_pay_cancel"))
									+ "#"
									+ statusCode);
				}
				break;
			}
			super.handleMessage(msg);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
