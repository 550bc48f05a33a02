/*
 * Implements the card payment type. startpayment records the activity, handler and order, sets
 * paymentType to 4 and calls prepareForPayment. doPayment receives an initial result code: 0
 * starts a CardPayTask that queries the final payment result in the background. Codes 1 and 2 show
 * a failure dialog with a fixed message, and any other value is shown as-is. If either step
 * throws, code 2 is reported with the system error text suffixed with #9999.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentType;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.net.URL;

/**
 * 思宝支付，继承自 PaymentType。
 * 
 */
public class CardPay extends PaymentType {

	public CardPay(Activity context) {
		this.context = context;
		this.paymentHelper = new CardPayHelper(context);
	}

	/**
	 * 思宝支付初始化方法。
	 * @param inputParam 接口返回的初始化数据
	 * @return 始终返回false
	 */
	@Override
	public boolean doPayment(String inputParam) {
		// Returns false on every path; a successful start is signalled later by CardPayTask
		// through callback, not by this value.
		try {
			Log.d("CardPay", "initial card pay result="+inputParam);
			// process the card pay result.
			String resultCode = inputParam;
			if ("0".equals(resultCode)) {
				// The URL argument has no effect, because doInBackground ignores its params.
				new CardPayTask(this).execute(new URL[] { null });
			} else if ("1".equals(resultCode)) {
				String msg = context.getString(ResourceGetter.getStringResource(
						context.getApplication(), "bbk_card_service_refuse"));
				showFailDialog(msg);
			} else if ("2".equals(resultCode)) {
				String msg = context.getString(ResourceGetter.getStringResource(
						context.getApplication(), "bbk_balance_invalid"));
				showFailDialog(msg);
			} else {
				// Any unrecognised code is shown in the failure dialog exactly as received.
				showFailDialog(inputParam);
			}
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 2, context
					.getResources().getString(
							ResourceGetter.getStringResource(
									context.getApplication(),
									"bbk_pay_sys_error"))
							+ "#9999");
		}
		return false;
	}

	/**
	 * 调用支付方法入口
	 */
	@Override
	public void startpayment(Activity context, Handler handler,
			OrderInfo orderInfo) {
		this.context = context;
		this.callback = handler;
		this.orderInfo = orderInfo;
		try {
			paymentType = 4;
			prepareForPayment();
		} catch (Exception e) {
			e.printStackTrace();
			UtilTool.handlerMessage(callback, 2, context
					.getResources().getString(
							ResourceGetter.getStringResource(
									context.getApplication(),
									"bbk_pay_sys_error"))
							+ "#9999");
		}
	}

	/**
	 * 显示思宝支付的错误对话框
	 * 
	 * @param text
	 *            展示的错误消息
	 */
	final void showFailDialog(String text) {
		// Inflates the shared failure layout and fills pay_fail_msg with the text. The dialog is
		// stored in backup_dialog, so DismissDialogListener can close and clear it when pf_submit
		// is pressed.
		View view = ViewGroup.inflate(
				context,
				ResourceGetter.getLayoutResource(context.getApplication(),
						"bbk_alert_dialog_payfail"), null);
		Button button = (Button) view.findViewById(ResourceGetter
				.getIdResource(context.getApplication(), "pf_submit"));
		TextView textView = (TextView) view.findViewById(ResourceGetter
				.getIdResource(context.getApplication(), "pay_fail_msg"));
		textView.setText(text);
		button.setOnClickListener(new DismissDialogListener(this));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(view);
		backup_dialog = builder.create();
		backup_dialog.show();
	}
}
