/*
 * Fetches the final card payment result in the background and shows it. onPreExecute opens a
 * progress dialog if none is held. doInBackground calls the helper's detectCardPayResult with the
 * order and payment type. onPostExecute closes the dialog and reads payResult from the JSON reply.
 * A payResult of 0 reaches callback with what 0, either at once or after a balance dialog is
 * confirmed; 1 reaches callback with what 1; any other code shows errorMsg in a toast.
 */
package com.belvitro.iqoo.payment.cardpay;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.net.URL;

import org.json.JSONObject;

final class CardPayTask extends AsyncTask<URL, Integer, String> {
	
	CardPayTask(CardPay cardPay) {
		this.pay = cardPay;
	}
	
	private CardPay pay;
		
    /**
     * Exceptions are printed and null is returned, so a failed query reaches onPostExecute as a
     * missing response rather than as an error.
     */
    private String queryResult() {
    	String res = null;
		try {
			res = pay.paymentHelper.detectCardPayResult(pay.orderInfo, pay.paymentType);
			Log.d("CardPay", "card payment result="+res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
    }

	@Override
	protected final String doInBackground(URL... params) {
		
		return queryResult();
	}

	@Override
	protected final void onPostExecute(String response) {
		try {
			pay.closeDialog();
			// when get the result from call back, process it
			if (UtilTool.checkStringNull(response)) {
				String msg = pay.context.getString(ResourceGetter
						.getStringResource(pay.context.getApplication(),
								"bbk_msg_server_failed"));
				pay.showFailDialog(msg);
			} else {
				JSONObject payResultObject = new JSONObject(response);
				String resultCode = payResultObject.getString("payResult");
				// 当返回内容中 payResult 为 0 时，表示支付成功
				if ("0".equals(resultCode)) {
					try {
						JSONObject jsonResult = new JSONObject(response);
						String balances = jsonResult.getString("balanceAmt");
						// A balance of exactly "0" skips the dialog and reports success at once,
						// while an empty balance is turned into "0" for display. Example: a
						// balanceAmt of "12" replaces ### in the success text with 12.
						if (!"0".equals(balances)) {
							// check this empty string
							if (TextUtils.isEmpty(balances)) {
								balances = "0";
							}
							String twoBalances = pay.context.getString(
									ResourceGetter.getStringResource(pay.context.getApplication(),
											"bbk_card_succ_balance")).replace("###", balances);
							// show a alert dialog to show the result, when the
							// user press the 'OK', will continue the op
							View view = ViewGroup
									.inflate(
											pay.context,
											ResourceGetter
													.getLayoutResource(
															pay.context
																	.getApplication(),
															"bbk_alert_dialog_payfail"),
											null);
							Button button = (Button) view
									.findViewById(ResourceGetter
											.getIdResource(
													pay.context
															.getApplication(),
													"pf_submit"));
							TextView title = (TextView) view
									.findViewById(ResourceGetter
											.getIdResource(
													pay.context
															.getApplication(),
													"pay_dialog_title"));
							title.setText(ResourceGetter.getStringResource(
									pay.context.getApplication(),
									"bbk_card_succ"));
							TextView textView = (TextView) view
									.findViewById(ResourceGetter
											.getIdResource(
													pay.context
															.getApplication(),
													"pay_fail_msg"));
							textView.setText(twoBalances);
							button.setOnClickListener(new PayConfirmListener(pay,
									response));
							AlertDialog.Builder builder = new AlertDialog.Builder(
									pay.context);
							builder.setView(view);
							// The dialog cannot be cancelled, so success reaches callback only
							// when pf_submit fires PayConfirmListener with the full response.
							builder.setCancelable(false);
							pay.backup_dialog = builder.create();
							pay.backup_dialog.show();
						} else {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = response;
							pay.callback.sendMessage(msg);
						}
					} catch (Exception e) {
						// If reading the balance or building the dialog fails, success is still
						// reported with the raw response.
						e.printStackTrace();
						Message msg = new Message();
						msg.what = 0;
						msg.obj = response;
						pay.callback.sendMessage(msg);
					}
				} else if ("1".equals(resultCode)) {
					Message msg = new Message();
					msg.what = 1;
					msg.obj = response;
					pay.callback.sendMessage(msg);
				} else {
					// For codes other than 0 and 1, only a toast is shown and callback receives
					// nothing.
					Toast.makeText(pay.context,
							payResultObject.getString("errorMsg"),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			// Malformed JSON or a missing payResult field ends here, with the server-failed
			// dialog.
			e.printStackTrace();
			String msg = pay.context.getString(ResourceGetter
					.getStringResource(pay.context.getApplication(),
							"bbk_msg_server_failed"));
			pay.showFailDialog(msg);
		}
	}

	@Override
	protected final void onPreExecute() {
		// Reuses a progress dialog that is already held instead of opening a second one.
		if (pay.rogressDialog == null) {
			pay.rogressDialog = UtilTool.showProgress(pay.context,
					null,
					pay.context
							.getString(ResourceGetter
							.getStringResource(pay.context
									.getApplication(),
									"bbk_detect_pay_result")),
					false, false);
		}
	}
}
