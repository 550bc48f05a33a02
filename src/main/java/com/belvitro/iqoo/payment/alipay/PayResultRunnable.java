/*
 * Runs the background half of AliSecurityPayer.pay. It waits until the IAlixPay binder is
 * available, registers the remote callback and makes the blocking Pay call. It then clears paying,
 * unregisters the callback and unbinds the service, all before parsing the result. The outcome is
 * posted to the handler with what taken from ResultInfo and obj as message#code.
 */
package com.belvitro.iqoo.payment.alipay;

import android.os.Handler;
import android.os.Message;

import com.belvitro.iqoo.payment.model.ResultInfo;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

final class PayResultRunnable implements Runnable {
	
	PayResultRunnable(AliSecurityPayer payer, String payInfo, Handler pay_handler) {
		this.payer = payer;
		this.payInfo = payInfo;
		this.handler = pay_handler;
	}
	
	private AliSecurityPayer payer;
	private final String payInfo;
	private final Handler handler;

	public final void run() {
		try {
			// wait for the callback binding
			synchronized (payer.connectLock) {
				// Checked while holding the lock, so a binder that PayServiceConnection delivered
				// before this point is seen and no wait is entered.
				if (payer.alixPay == null) {
					payer.connectLock.wait();
				}
			}

	    	// set pay result remote callback
	        payer.alixPay.registerCallback(payer.serviceCallback);
	        // call pay and get result
	        String strRet = payer.alixPay.Pay(payInfo);
	        UtilTool.log(AliSecurityPayer.TAG, "pay result information: " + strRet);
	        // flag for pay finish
			payer.paying = false;
			// unbind the callback
	        payer.alixPay.unregisterCallback(payer.serviceCallback);
	        // unbind the service
	        payer.activity.unbindService(payer.connection);
	        
	        // check the ret and process it
	        ResultInfo rs = new ResultChecker(strRet).alipayResponse(strRet);
			Message msg = new Message();
			msg.what = rs.getResult_what();
			msg.obj = rs.getPay_msg()+"#"+rs.getRes_code();
			UtilTool.log(AliSecurityPayer.TAG, "pay result =: "+rs.getPay_msg()+"#"+rs.getRes_code());
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from the remote calls, unbinding or result parsing is reported with
			// what 1 and the system error text suffixed with #9999.
			Message msg = new Message();
			msg.what = 1;
			msg.obj = payer.activity.getResources().getString(
					ResourceGetter.getStringResource(payer.activity.getApplication(), 
							"bbk_pay_sys_error"))+"#9999";
			handler.sendMessage(msg);
		}
	}
}
