/* Stand-in for the UnionPay SDK's pay screen (com.unionpay.uppay.PayActivity), which no registry serves.
 * No card is charged here: the screen closes at once with the extra pay_result, "fail" for an order
 * without a transaction number and "cancel" otherwise, unless a test calls answerPayments(true). */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
	private static boolean paid = false;

	/** For tests only: whether the following payments are answered as paid. */
	public static void answerPayments(boolean answerPaid) {
		paid = answerPaid;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tn = getIntent().getStringExtra("tn");
		String result = tn == null || tn.length() == 0 ? "fail" : paid ? "success" : "cancel";
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
