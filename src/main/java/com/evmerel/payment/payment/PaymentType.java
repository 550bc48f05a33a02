/*
 * Drives one payment in steps. prepareForPayment checks the channel's minimum amount and whether
 * its app is installed, running InstallPluginTask first when it is not. startPaymentFlow then
 * clears the plugin cache, normalises the use mode and runs InitialPayTask, whose server reply
 * either reaches doPayment or becomes a callback message. context, callback, orderInfo,
 * paymentHelper and paymentType must be set before prepareForPayment, since every step and task
 * reads them. rogressDialog is shared by the tasks: the first task shows it and closeDialog
 * dismisses it.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivityController;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.io.File;
import java.net.URL;

import org.json.JSONObject;

/**
 * Base for one payment channel: checks the amount, makes sure the channel's app is there, then
 * sends the order to the server (initialPay, or initialRecharge in recharge mode) and hands the
 * server's data to doPayment. Results reach callback with what 0 for success and 1 for failure,
 * obj "text#code".
 */
public abstract class PaymentType {

	public Handler callback;
	public Activity context;
	/**
	 * Copied from orderInfo in startPaymentFlow, and null until then.
	 */
	protected String trade_no;
	public OrderInfo orderInfo;
	public ProgressDialog rogressDialog;
	public PaymentHelper paymentHelper;
	/**
	 * Channel code passed to detectMinPayAmount and to every paymentHelper call; 0 unless a
	 * subclass sets it.
	 */
	public int paymentType = 0;
	/**
	 * Holds whichever alert was shown last; each new alert replaces it.
	 */
	public AlertDialog backup_dialog;

	public abstract void startpayment(Activity context, Handler callback, OrderInfo orderInfo);

	public abstract void startRecharge(Activity context, Handler callback, OrderInfo orderInfo);

	public abstract boolean doPayment(String result_initail);

	/**
	 * Resolves the name in the application's package and reads the text through the activity's
	 * resources.
	 */
	private String getString(String name) {
		return context.getResources().getString(ResourceUtil.getStringId(context.getApplication(), name));
	}

	protected void prepareForPayment() {
		try {
			// Amounts under the channel's minimum stop here with a toast; no callback message is
			// sent in that case.
			if (PaymentActivityController.detectMinPayAmount(paymentType, orderInfo.getPrice())) {
				// Decides between installing the plugin first and going straight to the order
				// request.
				boolean mobileInstallApp = paymentHelper.isMobileInstallApp(context);
				Log.d("PaymentType", "is payment plugin exist=" + mobileInstallApp);
				if (!mobileInstallApp) {
					new InstallPluginTask(this).execute(new URL[] { null });
				} else {
					startPaymentFlow();
				}
			} else {
				Toast.makeText(context, getString("bbk_limit_pay_amount"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 1, getString("bbk_pay_sys_error") + "#9999");
		}
	}

	final void startPaymentFlow() {
		// The plugin cache is cleared before each order, including right after a plugin install.
		UtilTool.delete(new File(UtilTool.generatePluginCachePath(context)));

		// Any use mode other than product or test, including null, is forced to test mode.
		if ((!"00".equals(orderInfo.getUseMode())) && (!"01".equals(orderInfo.getUseMode()))) {
			orderInfo.setUseMode("01");
		}
		// Taken after the use mode is fixed, from the same orderInfo that goes to the server.
		trade_no = orderInfo.getTransNo();

		// When offline, the install task's dialog is closed and the user is offered network
		// settings; no callback message is sent.
		if (UtilTool.isNetworkAvailable(context)) {
			new InitialPayTask(this).execute(new URL[] { null });
		} else {
			closeDialog();
			showNetWorkSettingDialog();
		}
	}

	public void closeDialog() {
		// Setting the field to null lets the next InitialPayTask show a fresh dialog, because its
		// onPreExecute checks for null.
		if (rogressDialog != null) {
			rogressDialog.dismiss();
			rogressDialog = null;
		}
	}

	/**
	 * Tells the server that the order is void, only when online; failMsg is not sent.
	 */
	public void dealWithPayFailed(OrderInfo orderInfo, String failMsg) {
		try {
			if (UtilTool.isNetworkAvailable(context)) {
				// Passes a null array; doInBackground ignores its parameters.
				new PayFailedTask(this, orderInfo).execute((URL[]) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showNetWorkSettingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(getString("bbk_invalid_net_work"));
		builder.setPositiveButton(getString("bbk_net_work_setting"), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// Opens the system network settings only; the payment is not resumed afterwards.
				context.startActivity(new Intent("android.settings.NETWORK_SETTINGS"));
			}
		});
		builder.setNegativeButton(getString("bbk_cancel"), null);
		backup_dialog = builder.create();
		backup_dialog.show();
	}

	/**
	 * Shown when the order request got no answer (a network or parse error).
	 */
	public void showFailInitailDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(getString("bbk_msg_server_failed"));
		builder.setPositiveButton(getString("bbk_submit"), null);
		backup_dialog = builder.create();
		backup_dialog.show();
	}

	/**
	 * Sends the order (initialPay, or initialRecharge in recharge mode) and turns its respCode into
	 * doPayment or a callback message.
	 */
	static class InitialPayTask extends AsyncTask<URL, Integer, JSONObject> {
		private PaymentType owner;

		InitialPayTask(PaymentType owner) {
			this.owner = owner;
		}

		@Override
		protected void onPreExecute() {
			// Reuses the dialog that InstallPluginTask left open, so one dialog spans the install
			// and the order request.
			if (owner.rogressDialog == null) {
				owner.rogressDialog = UtilTool.showProgress(owner.context, null,
						owner.getString("bbk_initail_paying"), false, false);
			}
		}

		@Override
		protected JSONObject doInBackground(URL... params) {
			try {
				// Runs on a background thread, and reads the same static recharge flag as
				// PaymentGW.
				if (OrderInfo.mIsRecharge) {
					return owner.paymentHelper.initialRecharge(owner.orderInfo, owner.paymentType);
				}
				return owner.paymentHelper.initialPay(owner.orderInfo, owner.paymentType);
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {
				owner.closeDialog();
				if (result == null) {
					owner.showFailInitailDialog();
					return;
				}
				// A reply without respCode throws JSONException, which the catch below reports
				// with code 9999.
				String respCode = result.getString("respCode");
				// "200" passes needInfo to doPayment, "201" reports success with 9000, and "202"
				// calls doPayment("0"). Any other code fails with 4012:
				// {"respCode":"500","respMsg":"x"} yields tips ending ",原因=x#4012".
				if ("200".equals(respCode)) {
					// The server's order number is kept so that the result query can name it.
					if (result.has("vivoOrder")) {
						owner.orderInfo.setRechargeOrderNumber(result.getString("vivoOrder"));
					}
					// A 200 reply without needInfo throws and is reported as 9999.
					owner.doPayment(result.getString("needInfo"));
				} else if ("201".equals(respCode)) { // the order is paid already
					UtilTool.handlerMessage(owner.callback, 0, owner.getString("bbk_pay_succ") + "#9000");
				} else if ("202".equals(respCode)) { // nothing to pay
					owner.doPayment("0");
				} else {
					// optString yields an empty text when respMsg is missing.
					String tips = owner.getString("bbk_pay_inipay_fail") + ",原因=" + result.optString("respMsg");
					UtilTool.handlerMessage(owner.callback, 1, tips + "#4012");
				}
			} catch (Exception e) {
				e.printStackTrace();
				UtilTool.handlerMessage(owner.callback, 1, owner.getString("bbk_pay_sys_error") + "#9999");
			}
		}
	}

	/**
	 * Installs the channel's plugin and, on success, resumes the flow with startPaymentFlow.
	 */
	static class InstallPluginTask extends AsyncTask<URL, Integer, Integer> {
		private PaymentType owner;

		InstallPluginTask(PaymentType owner) {
			this.owner = owner;
		}

		@Override
		protected void onPreExecute() {
			// Always shows a new dialog; InitialPayTask will reuse it if the install succeeds.
			owner.rogressDialog = UtilTool.showProgress(owner.context, null,
					owner.getString("bbk_initail_paying"), false, false);
		}

		@Override
		protected Integer doInBackground(URL... params) {
			try {
				return owner.paymentHelper.installPayPlugin();
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception counts as -1, which is reported as an install failure.
				return -1;
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			// 0 continues the flow with the dialog still open. 3 closes the dialog without a
			// message, and any other value sends a failure with code 2000.
			if (result == 0) {
				owner.startPaymentFlow();
			} else {
				owner.closeDialog();
				if (result != 3) {
					UtilTool.handlerMessage(owner.callback, 1, owner.getString("bbk_install_fail") + "#2000");
				}
			}
		}
	}

	/**
	 * Tells the server a payment failed. The result is only logged.
	 */
	static class PayFailedTask extends AsyncTask<URL, Integer, Boolean> {
		private PaymentType owner;
		private OrderInfo orderInfo;

		PayFailedTask(PaymentType owner, OrderInfo orderInfo) {
			this.owner = owner;
			this.orderInfo = orderInfo;
		}

		@Override
		protected Boolean doInBackground(URL... params) {
			// Uses the orderInfo given to dealWithPayFailed, not owner.orderInfo, so it can name a
			// different order.
			return owner.paymentHelper.updatePayForFail(orderInfo, owner.paymentType);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.i("PaymentType", "notify payment failed result=" + result);
		}
	}
}
