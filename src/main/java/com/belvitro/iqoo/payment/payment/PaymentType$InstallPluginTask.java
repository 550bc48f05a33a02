package com.belvitro.iqoo.payment.payment;

import android.os.AsyncTask;
import android.util.Log;

import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.net.URL;

/**
 * Installs the payment plugin and, on success, resumes the flow with startPaymentFlow.
 */
public class PaymentType$InstallPluginTask extends AsyncTask<URL, Integer, Integer> {
	private PaymentType owner;
	protected PaymentType$InstallPluginTask(PaymentType paymentType) {
		super();
		this.owner=paymentType;
	}
	
	@Override
	protected void onPreExecute() {
		owner.rogressDialog = UtilTool.showProgress(owner.context, null, owner.context.getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_initail_paying")), false, false);
	}
	
	@Override
	protected Integer doInBackground(URL... params) {
		int result = 0;
		try {
			result = owner.paymentHelper.installPayPlugin();
			Log.d("PaymentType", "install payment plugin result=" + result);

			// The install can return before the package manager lists the app, so poll up to 5
			// times at 2-second intervals, about 10 s at most.
			if (result == 0) {
				// wait for the installed plugin to become visible
				boolean isInstalled = UtilTool.isMobileInstallApp(owner.context, owner.paymentHelper.getAppPackageName());
				int counter = 0;
				while ((!isInstalled) && (counter < 5)) {
					try {
						Thread.sleep(2 * 1000);
						counter++;
						isInstalled = UtilTool.isMobileInstallApp(owner.context, owner.paymentHelper.getAppPackageName());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The result is the install code, even if the app never appeared while polling.
		return result;
	}

	@Override
	protected void onPostExecute(Integer result) {
		try {
			if (result == 0) {
				//start payment
				owner.startPaymentFlow();
			} else if (result == 3) {
				owner.closeDialog();
			} else {// fail to install
				owner.closeDialog();
				String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_install_fail"));
				tips = tips + "#2000";
				UtilTool.handlerMessage(owner.callback, 1, tips);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_sys_error"));
			tips = tips + "#9999";
			UtilTool.handlerMessage(owner.callback, 1, tips);
		}
	}
}
