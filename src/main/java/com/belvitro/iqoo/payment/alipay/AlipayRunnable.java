/*
 * Runs one Alipay SDK payment off the caller's thread. PayTask.pay blocks until it returns a
 * result string, which ResultChecker turns into a ResultInfo. Its what code and a "message#code"
 * object are then posted to the Alipay instance's callback handler.
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Message;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.belvitro.iqoo.payment.model.ResultInfo;

final class AlipayRunnable implements Runnable {
	
	private final String payInfo;
	private Alipay alipay;
	
	AlipayRunnable(Alipay alipay, String payInfo) {
		this.alipay = alipay;
		this.payInfo = payInfo;
	}
	
	public void run() {
		Log.d("alipty", "result="+payInfo);
		PayTask payTask = new PayTask(alipay.context);
		String result = payTask.pay(payInfo, true);
		Log.d("alipty", "result="+result);
		
		ResultInfo rs = new ResultChecker(result).alipayResponse(result);
		Message msg = new Message();
		msg.what = rs.getResult_what();
		msg.obj = rs.getPay_msg() + "#" + rs.getRes_code();
		alipay.callback.sendMessage(msg);
	}
}
