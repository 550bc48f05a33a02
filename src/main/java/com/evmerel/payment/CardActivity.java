package com.evmerel.payment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 充值卡支付页面: the phone card (operator, face value, number, password) goes to the card channel
 * (bbk_card); once the server takes it, the result polling answers this screen's caller.
 */
public class CardActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "CardActivity";

	/** The operators' card types, in tab order: 移动, 联通, 电信. */
	static final String[] CARD_TYPES = { "100001", "100002", "100003" };
	private static final String[] AMOUNT_ARRAYS = { "bbk_phone_card_amounts_yd", "bbk_phone_card_amounts_lt",
			"bbk_phone_card_amounts_dx" };

	TextView[] tabs = new TextView[3];
	EditText amountInput;
	EditText cardNumberInput;
	EditText cardPasswordInput;
	Button submitButton;
	OrderInfo orderInfo;
	String cardType = CARD_TYPES[0];
	int tabIndex = 0;
	/** Set on submit and cleared a second later, so a second tap within it is ignored. */
	boolean paying = false;

	private Handler handler = new CardHandler(this);

	final void startPayment() {
		Log.d(TAG, "start card payment,amount=" + orderInfo.getCard_amount() + ",card type=" + orderInfo.getCard_type());
		PaymentGW paymentGW = new PaymentGW(this, getString(ResourceUtil.getStringId(getApplication(), "bbk_card")));
		try {
			paymentGW.payment(this, handler, orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, getString(ResourceUtil.getStringId(getApplication(), "bbk_msg_server_failed")),
					Toast.LENGTH_LONG).show();
		}
		PaymentUsageUtils.saveUsageData(this, "cardpay_submit", "1");
	}

	final void returnPayResult(int resultCode) {
		orderInfo.setResult_code(null);
		Intent retData = new Intent();
		retData.putExtra("orderInfo", orderInfo);
		setResult(resultCode, retData);
		finish();
	}

	@Override
	public void onBackPressed() {
		PaymentUsageUtils.saveUsageData(this, "cardpay_cancel", "1");
		returnPayResult(4);
	}

	@Override
	public void onClick(View v) {
		if (v == amountInput) {
			new AlertDialog.Builder(this).setItems(amountNames(), new AmountChoiceListener(this)).show();
			return;
		}
		if (v != submitButton || paying) {
			return;
		}
		paying = true;
		new Timer().schedule(new ResetPayingTask(this), 1000);
		String amount = amountInput.getText().toString().trim().replace("元", "");
		String cardNumber = cardNumberInput.getText().toString().trim().replace(" ", "");
		String cardPassword = cardPasswordInput.getText().toString().trim();
		String refusal = null;
		if (UtilTool.checkStringNull(amount)) {
			refusal = "bbk_card_amount_empty";
		} else if (UtilTool.checkStringNull(cardNumber)) {
			refusal = "bbk_card_num_empty";
		} else if (UtilTool.checkStringNull(cardPassword)) {
			refusal = "bbk_card_pwd_empty";
		} else if (cardNumber.length() < 8 || cardPassword.length() < 8) {
			refusal = "bbk_card_len_short";
		}
		if (refusal != null) {
			Toast.makeText(this, getString(ResourceUtil.getStringId(getApplication(), refusal)), Toast.LENGTH_SHORT).show();
			return;
		}
		orderInfo.setCard_amount(amount);
		orderInfo.setCard_num(cardNumber);
		orderInfo.setCard_pwd(cardPassword);
		orderInfo.setCard_type(cardType);
		startPayment();
	}

	String[] amountNames() {
		return getResources().getStringArray(getResources().getIdentifier(AMOUNT_ARRAYS[tabIndex], "array", getPackageName()));
	}

	final void selectTab(int index) {
		tabIndex = index;
		cardType = CARD_TYPES[index];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == index);
		}
		amountInput.setText("");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_card"));
		orderInfo = (OrderInfo) getIntent().getParcelableExtra("orderInfo");
		showTitleMessage(ResourceUtil.getStringId(getApplication(), OrderInfo.mIsRecharge ? "bbk_recharge_title" : "bbk_phone_card_title"));
		showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
		onTitleLeftButtonPressed(new BackClickListener(this));
		String[] tabIds = { "order_by_yd", "order_by_lt", "order_by_dx" };
		for (int i = 0; i < tabs.length; i++) {
			tabs[i] = (TextView) findViewById(ResourceUtil.getId(getApplication(), tabIds[i]));
			tabs[i].setOnClickListener(new TabClickListener(this, i));
		}
		amountInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_amount"));
		amountInput.setOnClickListener(this);
		cardNumberInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_number"));
		cardPasswordInput = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_passwd"));
		submitButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "submit_game_card"));
		submitButton.setOnClickListener(this);
		selectTab(0);
		PaymentUsageUtils.saveUsageData(this, "cardpay_show", "1");
	}

	/** An operator tab: its card type and its face values. */
	static final class TabClickListener implements View.OnClickListener {
		private final CardActivity activity;
		private final int index;

		TabClickListener(CardActivity activity, int index) {
			this.activity = activity;
			this.index = index;
		}

		public void onClick(View v) {
			activity.selectTab(index);
		}
	}

	/** A face value picked in the dialog goes into the amount field. */
	static final class AmountChoiceListener implements DialogInterface.OnClickListener {
		private final CardActivity activity;

		AmountChoiceListener(CardActivity activity) {
			this.activity = activity;
		}

		public void onClick(DialogInterface dialog, int which) {
			activity.amountInput.setText(activity.amountNames()[which]);
		}
	}

	/** The card channel's answer: what 0 (taken) opens the result polling; else its text shows. */
	static final class CardHandler extends Handler {
		private final CardActivity activity;

		CardHandler(CardActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG, "card payment result what=" + msg.what + ", obj=" + msg.obj);
			if (msg.what == 0) {
				Intent intent = new Intent(activity, DetectPayResultActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				intent.putExtra("orderInfo", activity.orderInfo);
				activity.startActivity(intent);
				activity.finish();
			} else if (msg.obj != null) {
				String text = msg.obj.toString();
				int sharp = text.lastIndexOf('#');
				Toast.makeText(activity, sharp >= 0 ? text.substring(0, sharp) : text, Toast.LENGTH_SHORT).show();
			}
		}
	}

	static final class ResetPayingTask extends TimerTask {
		private final CardActivity activity;

		ResetPayingTask(CardActivity activity) {
			this.activity = activity;
		}

		public void run() {
			activity.paying = false;
		}
	}

	static final class BackClickListener implements View.OnClickListener {
		private final CardActivity activity;

		BackClickListener(CardActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.onBackPressed();
		}
	}
}
