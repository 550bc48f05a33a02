/*
 * Collects a prepaid card payment. Four tabs choose the card family, which sets cardType and
 * cardTypeIndex. Tapping the amount field lists that family's denominations. Submit validates the
 * fields, copies them into the OrderInfo received through the intent and passes it to PaymentGW
 * together with the handler that receives the result. All listeners read the views and arrays that
 * onCreate fills in, so onCreate must run before any click is handled, and a failure while
 * starting the gateway is shown in an inflated dialog.
 */
package com.belvitro.iqoo.payment;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;

import java.util.Timer;

//充值卡支付页面，采用网关方式
public class CardActivity extends BaseActivity implements View.OnClickListener {
	public static final String TAG = "CardActivity";

	TextView ydTab;
	TextView ltTab;
	TextView dxTab;
	TextView jwTab;
	TextView payAmountTip;
	EditText amountInput;
	EditText cardNumberInput;
	EditText cardPasswordInput;
	TextView gameCardSupportText;
	Button submitButton;
	OrderInfo orderInfo;

	/**
	 * Denomination labels per card family, loaded in onCreate from the same array resources the
	 * amount-field dialog displays, so a dialog position indexes straight into the matching array.
	 */
	private String[] ydTypeNames;
	private String[] ltTypeNames;
	private String[] dxTypeNames;
	private String[] gameTypeNames;
	
	String cardType;
	/**
	 * Values 1 to 4 stand for the yd, lt, dx and jw tabs in that order; TabClickListener maps its
	 * type 0 to 3 onto these.
	 */
	int cardTypeIndex = 1; // 记录点击的充值卡类型
	/**
	 * Raised on each submit tap before validation, so further taps are ignored while it stays
	 * true.
	 */
	boolean paying = false;// 错单保护标志
	protected AlertDialog backup_dialog;

	/**
	 * Created with the activity on the main thread and handed to PaymentGW, so payment results
	 * reach CardHandler on that thread.
	 */
	private Handler handler = new CardHandler(this);

	/**
	 * Logs the card fields, builds a PaymentGW titled with the card payment string and starts the
	 * request; any exception thrown while starting becomes the failure dialog with the
	 * server-failed message instead of escaping the click handler.
	 */
	final void startPayment() {
		Log.d(TAG, "start card payment,amount=" + orderInfo.getCard_amount()
				+ ",card num=" + orderInfo.getCard_num() + ",card type="
				+ orderInfo.getCard_type());

		PaymentGW paymentGW = new PaymentGW(CardActivity.this,
				getString(ResourceGetter .getStringResource(getApplication(), "bbk_card_s" )));
		try {
			paymentGW.payment(CardActivity.this, handler, orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
			showFailInitailDialog(getString(ResourceGetter .getStringResource(getApplication(), "bbk_msg_server_failed" )));
		}

	}

	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	@Override
	public void onClick(View v) {
		if (v == submitButton) {

			if (paying)// 错单保护
				return;

			(new Timer()).schedule(new ResetPayingTask(this), 1000);

			// The flag goes up before the fields are checked, so a rejected submission also blocks
			// further taps until it is cleared.
			paying = true;
			String cardNumber = cardNumberInput.getText().toString().trim();
			String cardPassword = cardPasswordInput.getText().toString().trim();
			// The currency suffix 元 is stripped, so a field reading "50元" yields "50".
			String amount = amountInput.getText().toString().trim().replace("元", "");
				
			// Checks run in order and stop at the first failure with one toast: empty amount,
			// empty number, empty password, then number or password shorter than 8 characters; a
			// number such as 1234567 (7 characters) fails the fourth check.
			boolean pass = true;
			if (UtilTool.checkStringNull(amount)) {
				Toast.makeText(this, getString(ResourceGetter .getStringResource(getApplication(), "bbk_card_amount_empty_s" )), Toast.LENGTH_SHORT).show();
				pass = false;
			} else if (UtilTool.checkStringNull(cardNumber)) {// 卡充值
				Toast.makeText(this, getString(ResourceGetter .getStringResource(getApplication(), "bbk_card_num_empty" )), Toast.LENGTH_SHORT).show();
				pass = false;
			} else if (UtilTool.checkStringNull(cardPassword)) {
				Toast.makeText(this, getString(ResourceGetter .getStringResource(getApplication(), "bbk_card_pwd_empty" )), Toast.LENGTH_SHORT).show();
				pass = false;
			} else if (cardNumber.trim().length() < 8) {
				Toast.makeText(this, getString(ResourceGetter .getStringResource(getApplication(), "bbk_card_num_le_len_s" )), Toast.LENGTH_SHORT).show();
				pass = false;
			} else if (cardPassword.trim().length() < 8) {
				Toast.makeText(this, getString(ResourceGetter .getStringResource(getApplication(), "bbk_card_pwd_le_len_s" )), Toast.LENGTH_SHORT).show();
				pass = false;
			}
			if (pass) {
				// 合成用于请求的订单，然后提交
				orderInfo.setCard_amount(amount);
				orderInfo.setCard_num(cardNumber);
				orderInfo.setCard_pwd(cardPassword);
				orderInfo.setCard_type(cardType);
				// cardType is whatever the last tapped tab set, or the onCreate default if no tab
				// was tapped.
				startPayment();
			}
		} 

		// The dialog displays the array resource while CardTypeListener receives the matching
		// String[] loaded from that same resource, so a chosen position maps to its label.
		if( v == amountInput) {
			String[]items = null;
			int card_type_array=0;
			switch (cardTypeIndex) {
			case 1:
				items = ydTypeNames;
				card_type_array = ResourceGetter.getArrayResource(getApplication(), "bbk_phone_card_type_yd_s" );
				break;
			case 2:
				items = ltTypeNames;
				card_type_array = ResourceGetter.getArrayResource(getApplication(), "bbk_phone_card_type_lt_s" );
				break;
			case 3:
				items = dxTypeNames;
				card_type_array = ResourceGetter.getArrayResource(getApplication(), "bbk_phone_card_type_dx_s" );
				break;
			case 4:
				items = gameTypeNames;
				card_type_array = ResourceGetter.getArrayResource(getApplication(), "bbk_game_card_type" );
				break;
			default:
				break;
			}

			new AlertDialog.Builder(this).setItems(
					card_type_array, 
					new CardTypeListener(this, items) // 直接显示充值卡面额
			).show();
		}
	}

	/**
	 * Handles a tab tap: type 0, 1, 2 or 3 selects the yd, lt, dx or jw tab, stores cardTypeIndex
	 * 1 to 4 and the matching PaymentGW card constant, then immediately offers that family's
	 * denominations.
	 */
	private class TabClickListener implements View.OnClickListener {

		int type;

		TabClickListener(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			String[] num = null;
			switch (this.type) {
			case 0:
				cardTypeIndex = 1;
				num = ydTypeNames;
				ydTab.setSelected(true);
				ltTab.setSelected(false);
				dxTab.setSelected(false);
				jwTab.setSelected(false);
				
				payAmountTip.setVisibility(View.VISIBLE);
				amountInput.setOnClickListener(CardActivity.this);
				amountInput.setHint(getResources().getString(ResourceGetter .getStringResource(getApplication(), "bbk_amount_hint" )));
				cardType = PaymentGW.CARD_YD;
				gameCardSupportText.setVisibility(View.GONE);
				break;

			case 1:
				cardTypeIndex = 2;
				num = ltTypeNames;

				ydTab.setSelected(false);
				ltTab.setSelected(true);
				dxTab.setSelected(false);
				jwTab.setSelected(false);
				
				payAmountTip.setVisibility(View.VISIBLE);
				amountInput.setOnClickListener(CardActivity.this);
				amountInput.setHint(getResources().getString(ResourceGetter .getStringResource(getApplication(), "bbk_amount_hint" )));
				cardType = PaymentGW.CARD_LT;
				gameCardSupportText.setVisibility(View.GONE);
				break;

			case 2:
				cardTypeIndex = 3;
				num = dxTypeNames;

				ydTab.setSelected(false);
				ltTab.setSelected(false);
				dxTab.setSelected(true);
				jwTab.setSelected(false);
				
				payAmountTip.setVisibility(View.VISIBLE);
				amountInput.setOnClickListener(CardActivity.this);
				amountInput.setHint(getResources().getString(ResourceGetter .getStringResource(getApplication(), "bbk_amount_hint" )));
				cardType = PaymentGW.CARD_DX;
				gameCardSupportText.setVisibility(View.GONE);
				break;

			case 3:
				cardTypeIndex = 4;
				num = gameTypeNames;

				ydTab.setSelected(false);
				ltTab.setSelected(false);
				dxTab.setSelected(false);
				jwTab.setSelected(true);
				// Only the jw tab hides the pay amount tip, swaps the hint and shows the
				// supported-games text; the other tabs restore all three.
				payAmountTip.setVisibility(View.GONE);
				amountInput.setOnClickListener(CardActivity.this);
				amountInput.setHint(getResources().getString(ResourceGetter .getStringResource(getApplication(), "bbk_game_card_select" )));
				cardType = PaymentGW.CARD_JW;
				gameCardSupportText.setVisibility(View.VISIBLE);
				break;
			}

			// NORMAL_STYLE picks an in-place list dialog; otherwise CardTypeActivity is started
			// with the labels under "types" and its answer returns to this activity under
			// REQUEST_CARD_TYPE.
			if (CardTypeActivity.NORMAL_STYLE) {
				new AlertDialog.Builder(CardActivity.this).setItems(num,
						new CardTypeListener(CardActivity.this, num)).show();
			} else {
				Intent intent = new Intent(CardActivity.this,
						CardTypeActivity.class);
				intent.putExtra("types", num);
				CardActivity.this.startActivityForResult(intent,
						ActivityConfigs.REQUEST_CARD_TYPE);
			}
		}

	};

	/**
	 * Loads the layout, reads the order, wires the title bar, tabs, inputs and submit button, and
	 * loads the four denomination arrays; the click handlers use all of these without null checks.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow ().setBackgroundDrawableResource( ResourceGetter .getColorResource(getApplication(), "white" ) );

		setContentView(ResourceGetter .getLayoutResource (getApplication(), "bbk_activity_card_s" ) );
		Intent intent = getIntent();
		// The extra is required: the next line calls toString on it, so a missing parcel fails
		// right here.
		orderInfo = (OrderInfo)intent.getParcelableExtra("orderInfo" );
		Log.d( TAG, orderInfo.toString() );
		this.showTitleMessage(ResourceGetter .getStringResource(getApplication(), "bbk_card_s" ));
		this.showTitleLeftButton(ResourceGetter .getStringResource( getApplication(), "bbk_back" ));
		this.onTitleLeftButtonPressed(new BackClickListener(this));

		ydTab = (TextView) this.findViewById(ResourceGetter .getIdResource( getApplication(), "order_by_yd" ));
		ydTab.setText(ResourceGetter.getStringResource(getApplication(), "bbk_phone_card_yidong"));
		ydTab.setOnClickListener(new TabClickListener(0));

		ltTab = (TextView) this.findViewById(ResourceGetter .getIdResource( getApplication(), "order_by_lt" ));
		ltTab.setText(ResourceGetter.getStringResource(getApplication(), "bbk_phone_card_liantong"));
		ltTab.setOnClickListener(new TabClickListener(1));

		dxTab = (TextView) this.findViewById(ResourceGetter .getIdResource(getApplication(), "order_by_dx" ));
		dxTab.setText(ResourceGetter.getStringResource(getApplication(), "bbk_phone_card_dianxin"));
		dxTab.setOnClickListener(new TabClickListener(2));
		
		jwTab =(TextView) this.findViewById(ResourceGetter .getIdResource(getApplication(), "order_by_jw" ));
		jwTab.setText(ResourceGetter.getStringResource(getApplication(), "bbk_game_card_s"));
		jwTab.setOnClickListener(new TabClickListener(3));

		gameCardSupportText = (TextView) this.findViewById(ResourceGetter .getIdResource(getApplication(), "game_card_support" ));
		payAmountTip = (TextView) this.findViewById(ResourceGetter .getIdResource(getApplication(), "card_pay_amount_tip" ));
		amountInput = (EditText) this.findViewById(ResourceGetter .getIdResource( getApplication(), "sp_game_card_amount" ));

		cardNumberInput = (EditText) this.findViewById(ResourceGetter .getIdResource( getApplication(), "card_number" ));

		cardPasswordInput = (EditText) this.findViewById(ResourceGetter
				.getIdResource( getApplication(), "card_passwd" ));
		submitButton = (Button) this.findViewById(ResourceGetter
				.getIdResource(getApplication(), "submit_game_card" ));
		submitButton.setOnClickListener(this);

		ydTypeNames = getResources().getStringArray(ResourceGetter .getArrayResource( getApplication(), "bbk_phone_card_type_yd_s" ));
		ltTypeNames = getResources().getStringArray(ResourceGetter .getArrayResource(getApplication(), "bbk_phone_card_type_lt_s" ));
		dxTypeNames = getResources().getStringArray(ResourceGetter .getArrayResource(getApplication(), "bbk_phone_card_type_dx_s" ));
		gameTypeNames = getResources().getStringArray(ResourceGetter .getArrayResource(getApplication(), "bbk_game_card_type" ));

		// Tapping the amount field runs onClick, which opens the picker for the current
		// cardTypeIndex.
		amountInput.setOnClickListener(this);
		
		// Default state matches cardTypeIndex 1: the yd tab is highlighted and cardType starts as
		// this literal, which is used if submit comes before any tab tap.
		cardType = "100001";
		ydTab.setSelected(true);
		ltTab.setSelected(false);
		dxTab.setSelected(false);
		jwTab.setSelected(false);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Builds a two-button dialog from an inflated layout with the bbk_card_gt_price_s message; the
	 * continue and cancel listeners receive this activity.
	 */
	public void showContinueDialog() {
		View popcontent = ViewGroup.inflate(this 
				, ResourceGetter.getLayoutResource(getApplication(), "bbk_alert_dialog_continue_pay_s")
				, null);

		Button continue_pay = (Button) popcontent
				.findViewById(ResourceGetter .getIdResource( getApplication(), "continue_pay" ));
		Button pay_cancel = (Button) popcontent.findViewById(ResourceGetter .getIdResource( getApplication(), "pay_cancel" ));

		TextView text = (TextView) popcontent.findViewById(ResourceGetter .getIdResource(getApplication(), "continue_pay_text" ));
		text.setText(ResourceGetter .getStringResource(getApplication(), "bbk_card_gt_price_s" ));

		continue_pay.setOnClickListener(new ContinuePayListener(this));
		pay_cancel.setOnClickListener(new CancelPayListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(popcontent);
		// backup_dialog keeps only the most recent dialog, since this method and
		// showFailInitailDialog both overwrite it.
		backup_dialog = builder.create();
		backup_dialog.show();
	}

	/**
	 * Shows err in the pay-fail layout with a single confirm button handled by FailSubmitListener,
	 * and keeps the dialog in backup_dialog.
	 */
	public void showFailInitailDialog(String err) {

		View popcontent = ViewGroup.inflate(this, ResourceGetter.getLayoutResource(getApplication(), "bbk_alert_dialog_payfail"), null);

		Button btn_failsubmit = (Button) popcontent
				.findViewById(ResourceGetter .getIdResource( getApplication(), "pf_submit" ));

		TextView text = (TextView) popcontent
				.findViewById(ResourceGetter .getIdResource( getApplication(), "pay_fail_msg" ));
		text.setText(err);

		btn_failsubmit.setOnClickListener(new FailSubmitListener(this));

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(popcontent);
		backup_dialog = builder.create();
		backup_dialog.show();
	}

}
