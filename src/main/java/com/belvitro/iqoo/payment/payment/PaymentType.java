package com.belvitro.iqoo.payment.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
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

/**
 * Base for one payment channel: checks the amount, makes sure the plugin is installed, then runs
 * the init request and hands the server's data to doPayment. Results reach callback with what 0
 * for success and 1 for failure.
 */
public abstract class PaymentType {

	public Handler callback;
	public Activity context;
	protected String trade_no;
	public OrderInfo orderInfo;
	public ProgressDialog rogressDialog;
	public PaymentHelper paymentHelper;
	public int paymentType = 0;
	public AlertDialog backup_dialog;
	protected static final String USE_MODE_TEST = "01";
	protected static final String USE_MODE_PRODUCT = "00";
	protected boolean install_result;

	public abstract void startpayment(Activity context, Handler callback, OrderInfo orderInfo);

	protected void prepareForPayment() {
		try {
			// Amounts under the channel's minimum stop here with a toast; no callback message is
			// sent in that case.
			if (PaymentActivityController.detectMinPayAmount(paymentType, orderInfo.getPrice())) {
				boolean mobileInstallApp = paymentHelper.isMobileInstallApp(context);
				Log.d("PaymentType", "is payment plugin exist=" + mobileInstallApp);
				if (!mobileInstallApp) {
					// Installing runs off the UI thread; InstallPluginTask calls startPaymentFlow
					// itself once the plugin shows up.
					new PaymentType$InstallPluginTask(this).execute(new URL[] { null });
				} else {
					startPaymentFlow();
				}
			} else {
				Toast.makeText(context, ResourceGetter.getStringResource(context.getApplication(),"bbk_limit_pay_amount"), 1).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			String tips = context.getResources().getString(ResourceGetter.getStringResource(context.getApplication(),"bbk_pay_sys_error"));
			tips = tips + "#9999";
			UtilTool.handlerMessage(callback, 1, tips);
		}
	}

	/**
	 * Reached both directly and after a plugin install, so it must not assume a progress dialog
	 * exists.
	 */
	final void startPaymentFlow() {

		String path = UtilTool.generatePluginCachePath(context);
		// clear the plugin cache
		UtilTool.delete(new File(path));

		// Any use mode other than product or test, including null, is forced to test mode.
		if ((!"00".equals(orderInfo.getUseMode()))&&(!"01".equals(orderInfo.getUseMode()))) {
			orderInfo.setUseMode("01");
		}
		trade_no = orderInfo.getTransNo();

		if (UtilTool.isNetworkAvailable(context)) {
			new PaymentType$InitialAlipayTask(this).execute(new URL[] { null });
		} else {
			// The install task's progress dialog may still be showing when the network is down, so
			// close it before the settings prompt.
			closeDialog();
			showNetWorkSettingDialog();
		}
	}

	public abstract boolean doPayment(String result_initail);

	public void closeDialog() {
		if (rogressDialog != null) {
			rogressDialog.dismiss();
			rogressDialog = null;
		}
	}

	/**
	 * Reports the failure to the server only when online; failMsg is not sent. Exceptions are
	 * logged and swallowed.
	 */
	public void dealWithPayFailed(OrderInfo orderInfo, String failMsg) {
		try {
			if (UtilTool.isNetworkAvailable(context)) {
				new PaymentType$PayFailedTask(this, orderInfo, failMsg).execute((URL[]) null);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores the dialog in backup_dialog because the button and back-key listeners cancel it
	 * through that field.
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
	 * Shown when the init request returned nothing, which includes a network or parse exception in
	 * the background.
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
}
