/*
 * Logs each message's obj and passes the message straight to the owning Alipay's callback handler
 * on this handler's thread; any exception, including one from a null obj, is printed and
 * swallowed.
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class PayHandler extends Handler {
	
	PayHandler(Alipay alipay){
		this.alipay = alipay;
	}
	
	private Alipay alipay;

	public final void handleMessage(Message msg) {
		try {
			// 处理交易信息返回结果
			Log.d("AliPay", msg.obj.toString());
			alipay.callback.handleMessage(msg);
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
