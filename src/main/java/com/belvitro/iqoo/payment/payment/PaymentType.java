/*
 * Base for payment methods that drives a shared flow: prepareForPayment checks the amount and
 * whether the payment plugin is present, installs it on a background task when missing, and then
 * startPaymentFlow clears the plugin cache, normalizes the use mode and asks the server to
 * initialize the order through InitialAlipayTask. The server's reply decides between calling the
 * subclass's doPayment, reporting success, or reporting an error through the callback Handler. The
 * tasks and dialog listeners all work on this instance's fields, including the progress dialog in
 * rogressDialog and the current alert in backup_dialog. Nothing in this class assigns context,
 * callback, orderInfo or paymentHelper, so a subclass must set them before prepareForPayment runs.
 */
package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.iqoo.payment.PaymentActivityController;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.io.File;
import java.net.URL;

import org.json.JSONObject;

public abstract class PaymentType {

	/**
	 * Receives result messages through UtilTool.handlerMessage: what 1 for failures and 0 for an
	 * already-paid order, each with a text ending in '#' plus a code.
	 */
	public Handler callback;
	public Activity context;
	protected String trade_no;
	public OrderInfo orderInfo;
	/**
	 * Progress dialog shared by both tasks; closeDialog dismisses it and resets it to null so a
	 * later task can show a new one.
	 */
	public ProgressDialog rogressDialog;
	public PaymentHelper paymentHelper;
	/**
	 * Method code passed to the amount check and to both server calls; it stays 0 unless a
	 * subclass changes it.
	 */
	public int paymentType = 0;
	/**
	 * Holds whichever alert was shown last (no-network or init-failure), and the listener classes
	 * act on it through this field.
	 */
	public AlertDialog backup_dialog;
	/**
	 * Use-mode values; startPaymentFlow compares against the same literals and falls back to "01"
	 * when the order holds neither.
	 */
	protected static final String USE_MODE_TEST = "01";
	protected static final String USE_MODE_PRODUCT = "00";
	protected boolean install_result;

	public abstract void startpayment(Activity context, Handler callback, OrderInfo orderInfo);

	/**
	 * When detectMinPayAmount rejects the price, only a toast is shown and the callback gets no
	 * message; otherwise a missing plugin is installed first by InstallPluginTask, whose success
	 * path calls startPaymentFlow.
	 */
	protected void prepareForPayment() {
		try {
			if (PaymentActivityController.detectMinPayAmount(paymentType, orderInfo.getPrice())) {
				boolean mobileInstallApp = paymentHelper.isMobileInstallApp(context);
				Log.d("PaymentType", "is payment plugin exist=" + mobileInstallApp);
				if (!mobileInstallApp) {
					// The single null URL is never read, because the task ignores its params.
					new InstallPluginTask(this).execute(new URL[] { null });
				} else {
					startPaymentFlow();
				}
			} else {
				Toast.makeText(context, ResourceGetter.getStringResource(context.getApplication(),"bbk_limit_pay_amount"), Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String tips = context.getResources().getString(ResourceGetter.getStringResource(context.getApplication(),"bbk_pay_sys_error"));
			tips = tips + "#9999";
			UtilTool.handlerMessage(callback, 1, tips);
		}
	}

	/**
	 * Runs once the plugin is known to be present, either directly from prepareForPayment or from
	 * InstallPluginTask.onPostExecute.
	 */
	final void startPaymentFlow() {

		String path = UtilTool.generatePluginCachePath(context);
		// clear the plugin cache
		UtilTool.delete(new File(path));

		// Any other use mode, including null, is replaced with "01"; for example "02" becomes
		// "01".
		if ((!"00".equals(orderInfo.getUseMode()))&&(!"01".equals(orderInfo.getUseMode()))) {
			orderInfo.setUseMode("01");
		}
		trade_no = orderInfo.getTransNo();

		if (UtilTool.isNetworkAvailable(context)) {
			new InitialAlipayTask(this).execute(new URL[] { null });
		} else {
			// Without a network, the progress dialog (possibly left open by InstallPluginTask) is
			// closed before the settings prompt appears, and no server request is made.
			closeDialog();
			showNetWorkSettingDialog();
		}
	}

	/**
	 * Called by InitialAlipayTask with the server's needInfo string, or with "0" when the server
	 * answers that no payment is needed; the return value is not used here.
	 */
	public abstract boolean doPayment(String result_initail);

	/**
	 * Nulling the field lets repeated calls do nothing and lets InitialAlipayTask.onPreExecute
	 * show a fresh dialog.
	 */
	public void closeDialog() {
		if (rogressDialog != null) {
			rogressDialog.dismiss();
			rogressDialog = null;
		}
	}

	/**
	 * Reports the failure to the server in the background only when a network is available;
	 * otherwise nothing is sent, and any exception is only logged.
	 */
	public void dealWithPayFailed(OrderInfo orderInfo, String failMsg) {
		try {
			if (UtilTool.isNetworkAvailable(context)) {
				new PayFailedTask(this, orderInfo, failMsg).execute((URL[]) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the no-network prompt from layout resources and stores it in backup_dialog, which the
	 * settings, cancel and back-key listeners then cancel.
	 */
	public void showNetWorkSettingDialog() {
		View view = ViewGroup.inflate(context, ResourceGetter.getLayoutResource(context.getApplication(),
				"bbk_no_network_dialog"), null);
		Button network_btn = (Button) view
				.findViewById(ResourceGetter.getIdResource(context.getApplication(),"net_work_setting"));
		Button cancel_btn = (Button) view
				.findViewById(ResourceGetter.getIdResource(context.getApplication(),"net_work_setting_cancel"));

		network_btn.setOnClickListener(new NetworkSettingsListener(this));
		cancel_btn.setOnClickListener(new CancelDialogListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		builder.setOnKeyListener(new BackKeyListener(this));
		backup_dialog = builder.create();
		backup_dialog.show();
	}

	/**
	 * Shown when the init request yielded null; its confirm button dismisses and clears
	 * backup_dialog.
	 */
	public void showFailInitailDialog() {
		View view = ViewGroup.inflate(context, ResourceGetter.getLayoutResource(context.getApplication(),
				"bbk_alert_dialog_payfail"), null);
		Button confirm_btn = (Button) view.findViewById(ResourceGetter.getIdResource(context.getApplication(),"pf_submit"));
		TextView tips_title = (TextView) view.findViewById(ResourceGetter.getIdResource(context.getApplication(),"pay_fail_msg"));
		tips_title.setText(ResourceGetter.getStringResource(context.getApplication(),"bbk_msg_server_failed"));
		confirm_btn.setOnClickListener(new DismissDialogListener(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		backup_dialog = builder.create();
		backup_dialog.show();
	}

	/**
	 * Asks the server, through paymentHelper.initialPay, to initialize this order for paymentType
	 * while a progress dialog is shown; the respCode in the reply selects the next step.
	 */
	public static class InitialAlipayTask extends AsyncTask<URL, Integer, JSONObject> {
		private PaymentType owner;
		protected InitialAlipayTask(PaymentType paymentType) {
			super();
			this.owner=paymentType;
		}

		@Override
		protected JSONObject doInBackground(URL... params) {
			JSONObject result_both = null;
			try {
				result_both = owner.paymentHelper.initialPay(owner.orderInfo, owner.paymentType);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result_both;
		}

		@Override
		protected void onPostExecute(JSONObject result_both) {
			try {
				// The progress dialog is closed before every branch, including doPayment and the
				// failure dialog.
				owner.closeDialog();
				if (result_both != null) {
					// getString throws when respCode is missing, which lands in the #9999 branch.
					String respCode = result_both.getString("respCode");
					if ("200".equals(respCode)) {// 请求成功
						String result_initail = result_both.getString("needInfo");
						if (result_initail != null) {
							// vivoOrder is optional; when present it is stored as the recharge
							// order number before doPayment runs, so doPayment can see it.
							if (result_both.has("vivoOrder")) {
								owner.orderInfo.setRechargeOrderNumber(result_both.getString("vivoOrder"));
							}
							owner.doPayment(result_initail);
						} else {
							String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_inipay_fail"));
							tips = tips + "#4001";
							UtilTool.handlerMessage(owner.callback, 1, tips);
						}
					} else if ("201".equals(respCode)) {// 该订单已支付完成
						String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_succ"));
						tips = tips + "#9000";
						// An already-paid order is reported as success (what 0, code #9000)
						// without calling doPayment.
						UtilTool.handlerMessage(owner.callback, 0, tips);
					} else if ("202".equals(respCode)) {// 不需要支付
						// "0" is passed in place of needInfo, so doPayment implementations receive
						// it in this case.
						owner.doPayment("0");
					} else {// 响应错误
						String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_inipay_fail"));
						// The server's respMsg is appended before code #4012; if respMsg is
						// absent, getString throws into the #9999 branch.
						tips = tips + ",原因=" + result_both.getString("respMsg");
						tips = tips + "#4012";
						UtilTool.handlerMessage(owner.callback, 1, tips);
					}
				} else {
					owner.showFailInitailDialog();
				}
			} catch (Exception e) {
				e.printStackTrace();
				String tips = owner.context.getResources().getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_pay_sys_error"));
				tips = tips + "#9999";
				UtilTool.handlerMessage(owner.callback, 1, tips);
			}
		}

		@Override
		protected void onPreExecute() {
			// Reuses an open progress dialog, such as the one InstallPluginTask left open, instead
			// of stacking a second one.
			if (owner.rogressDialog == null) {
				owner.rogressDialog = UtilTool.showProgress(owner.context, null, owner.context.getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_initail_paying")), false, false);
			}
		}
	}

	/**
	 * Installs the payment plugin in the background and then polls for it; result 0 continues to
	 * startPaymentFlow, 3 only closes the progress dialog, and any other code reports #2000.
	 */
	public static class InstallPluginTask extends AsyncTask<URL, Integer, Integer> {
		private PaymentType owner;
		protected InstallPluginTask(PaymentType paymentType) {
			super();
			this.owner=paymentType;
		}

		@Override
		protected void onPreExecute() {
			// This always creates a new dialog, which stays open into InitialAlipayTask when
			// installation succeeds.
			owner.rogressDialog = UtilTool.showProgress(owner.context, null, owner.context.getString(ResourceGetter.getStringResource(owner.context.getApplication(),"bbk_initail_paying")), false, false);
		}

		@Override
		protected Integer doInBackground(URL... params) {
			int result = 0;
			try {
				result = owner.paymentHelper.installPayPlugin();
				Log.d("PaymentType", "install payment plugin result=" + result);

				if (result == 0) {
					// wait for the installed plugin to become visible
					boolean isInstalled = UtilTool.isMobileInstallApp(owner.context, owner.paymentHelper.getAppPackageName());
					int counter = 0;
					// Polls at most five times, two seconds apart, so it waits about 10 seconds at
					// most; the outcome only ends the wait and does not change result.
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

	/**
	 * Notifies the server of a failed payment through updatePayForFail and only logs the boolean
	 * outcome.
	 */
	public static class PayFailedTask extends AsyncTask<URL, Integer, Boolean> {
		private PaymentType owner;
	    private OrderInfo orderInfo;

		public PayFailedTask(PaymentType paymentType, OrderInfo orderInfo, String failMsg) {
			super();
			this.owner=paymentType;
			this.orderInfo = orderInfo;
		}

		@Override
		protected Boolean doInBackground(URL... params) {
			boolean result = owner.paymentHelper.updatePayForFail(orderInfo, owner.paymentType);
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			Log.i("PaymentType", "notify payment failed result=" + result.booleanValue());
		}
	}
}
