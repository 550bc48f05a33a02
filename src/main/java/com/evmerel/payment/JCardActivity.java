/*
 * Collects a card number and password, checks that both are present and exactly 16 characters
 * long, and stores them with a fixed card type on the OrderInfo received from the caller. It then
 * hands the order to PaymentGW with PayHandler as the callback. PayHandler sends a what of 0 on to
 * DetectPayResultActivity, passing the caller's result request along, and shows any other
 * message's text as a toast. Every way back (system back, the title bar's area and its icon)
 * records a cancel usage event and returns result code 4 with the order. The nested static
 * listeners each hold the activity and read its view fields, so onCreate must bind those views
 * before any listener can fire.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.MResource;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 剧情卡界面
 */

public class JCardActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * 剧情卡码输入框
	 */
	EditText cardNumEdit;
	/**
	 * 删除门票码
	 */
	ImageView cardNumDeleteView;
	/**
	 * Clears the password field; PwdTextWatcher shows it only while the field holds text.
	 */
	ImageView cardPwdDeleteView;
	/**
	 * 显示门票密码
	 */
	ImageView cardPwdEyeView;
	/**
	 * 剧情卡密码输入款
	 */
	EditText cardPwdEdit;
	/**
	 * 确认按钮
	 */
	private Button submitButton;
	public static final String TAG = "JCardActivity";
	/**
	 * Set to a fixed code in onCreate and copied onto the order only when a submit passes
	 * validation.
	 */
	private String cardType;
	/**
	 * 是否正在提交
	 */
	boolean submitting = false;
	/**
	 * 充值码长度
	 */
	private int cardNumLength = 16;
	/**
	 * 充值密码长度
	 */
	private int cardPwdLength = 16;
	/**
	 * 是否上线
	 */
	boolean isRelease = false;
	/**
	 * 订单信息
	 */
	OrderInfo orderInfo;
	/**
	 * 支付状态处理
	 */
	private Handler handler = new PayHandler(this);
	/**
	 * The activity itself, assigned in onCreate.
	 */
	Context context;

	/**
	 * Logs the order's amount, number and type, builds a gateway labelled with the card-pay
	 * string, and starts the payment; the outcome arrives later through handler. If payment
	 * throws, only a server-failure toast appears and the screen stays open for another try. The
	 * submit usage event is recorded whether or not the call threw.
	 */
	private void submitCardPayment()
	{
		Log.d(TAG, "start card payment,amount=" + orderInfo.getCard_amount() + ",card num="
				+ orderInfo.getCard_num() + ",card type=" + orderInfo.getCard_type());

		PaymentGW gw = new PaymentGW(this, this
				.getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card")));

		try
		{
			gw.payment(JCardActivity.this, handler, orderInfo);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this,
					getString(ResourceUtil.getStringId(getApplication(), "bbk_msg_server_failed")),
					Toast.LENGTH_LONG).show();
		}

		// 保存使用数据
		PaymentUsageUtils.saveUsageData(this, "cardpay_submit", "2");

	}

	/**
	 * Sends the order back with result_code cleared to null, so the caller learns the outcome only
	 * from the result code passed here; every caller in this class passes 4.
	 */
	final void returnPayResult(int result_code)
	{
		if (OrderInfo.logOnOff)
		{
			Log.d(TAG, "returnPayResult result_code=" + result_code + ",orderInfo=" + orderInfo);
		}

		orderInfo.setResult_code(null);
		Intent retData = new Intent();
		retData.putExtra("orderInfo", orderInfo);
		setResult(result_code, retData);
		finish();
	}

	/**
	 * Does not call super; returnPayResult finishes the screen itself after the cancel event is
	 * stored.
	 */
	@Override
	public void onBackPressed()
	{
		// 保存使用数据
		PaymentUsageUtils.saveUsageData(this, "cardpay_cancel", "2");

		returnPayResult(4);

	}

	/**
	 * Acts only on the submit button while no one-second lock is running. The lock is set before
	 * validation, so even a rejected entry blocks taps for a second; ScheduleTask clears it from
	 * the Timer's thread.
	 */
	@Override
	public void onClick(View v)
	{

		boolean validated = false;

		if (v == submitButton && submitting == false)
		{
			// 计时器，1秒后激活
			Timer timer = new Timer();
			timer.schedule(new ScheduleTask(this), 1000);
			submitting = true;

			String cardNum;
			String cardPwd;

			cardNum = cardNumEdit.getText().toString().trim();
			// Spaces are stripped from the number, so "1234 5678 9012 3456" becomes 16 characters
			// and passes; the password is only trimmed, so inner spaces stay and count toward its
			// length.
			cardNum = cardNum.replace(" ", "");
			cardPwd = cardPwdEdit.getText().toString().trim();
			// Checks run in a fixed order (empty number, empty password, number length, password
			// length), and only the first failure shows a toast.
			if (UtilTool.checkStringNull(cardNum.trim().replace(" ", "")))
			{
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_num_empty")),
						Toast.LENGTH_SHORT).show();
			}
			else if (UtilTool.checkStringNull(cardPwd))
			{
				Toast.makeText(
						this,
						getString(ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_empty")),
						Toast.LENGTH_SHORT).show();
			}
			else if (cardNum.trim().replace(" ", "").length() != cardNumLength)
			{
				// The expected length, here 16, is filled into the message text.
				Toast.makeText(
						this,
						getString(
								ResourceUtil.getStringId(getApplication(), "bbk_card_num_le_len"),
								String.valueOf(cardNumLength)), Toast.LENGTH_SHORT).show();
			}
			else if (cardPwd.trim().length() != cardPwdLength)
			{
				Toast.makeText(
						this,
						getString(
								ResourceUtil.getStringId(getApplication(), "bbk_card_pwd_le_len"),
								String.valueOf(cardPwdLength)), Toast.LENGTH_SHORT).show();
			}
			else
			{
				validated = true;
			}

			// Only a fully valid entry reaches the order; otherwise nothing is written and no
			// payment starts.
			if (validated == true)
			{
				// The number is stored without its spaces.
				orderInfo.setCard_num(cardNum);
				orderInfo.setCard_pwd(cardPwd);
				orderInfo.setCard_type(cardType);

				submitCardPayment();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(getApplication(),
				"bbk_activity_game_card"));

		context = this;
		// The launching intent must carry the order under "orderInfo"; submit and every exit path
		// read or write its fields.
		orderInfo = (OrderInfo) (getIntent().getParcelableExtra("orderInfo"));
		TextView title = (TextView) findViewById(MResource.getIdByName(this, "id", "card_pay_title"));
		// The static recharge flag picks the title: the recharge title when set, otherwise the
		// payment title.
		if (!OrderInfo.mIsRecharge)
		{
			title.setText(ResourceUtil.getStringId(getApplication(), "bbk_paytype_title"));
		}
		else
		{
			title.setText(ResourceUtil.getStringId(getApplication(), "bbk_recharge_title"));
		}

		LinearLayout leftButton = (LinearLayout) findViewById(MResource.getIdByName(this, "id", "titleLeftBtn"));
		ImageView titleBackButton = (ImageView) findViewById(MResource.getIdByName(this, "id", "title_back"));
		// Both title views get their own listener, and each one records a cancel and returns 4.
		leftButton.setOnClickListener(new TitleBackClickListener(this));
		titleBackButton.setOnClickListener(new TitleBackListener(this));

		// 获取剧情卡码输入框
		cardNumEdit = (EditText) findViewById(ResourceUtil.getId(getApplication(),
				"card_number"));

		// 删除门票码
		cardNumDeleteView = (ImageView) findViewById(ResourceUtil
				.getId(getApplication(), "card_number_delete"));
		cardPwdDeleteView = (ImageView) findViewById(ResourceUtil.getId(getApplication(),
				"card_passwd_delete"));
		/**
		 * 显示门票密码
		 */
		cardPwdEyeView = (ImageView) findViewById(ResourceUtil.getId(getApplication(), "card_passwd_eye"));
		cardPwdEdit = (EditText) findViewById(ResourceUtil.getId(getApplication(), "card_passwd"));

		submitButton = (Button) findViewById(ResourceUtil.getId(getApplication(), "submit_game_card"));
		submitButton.setOnClickListener(this);
		cardType = "100004";

		// These watchers toggle the two delete icons, and clearing a field through its icon fires
		// them again, which hides that icon.
		cardPwdEdit.addTextChangedListener(new PwdTextWatcher(this));
		cardNumEdit.addTextChangedListener(new NumberTextWatcher(this));
		cardNumDeleteView.setOnClickListener(new NumberClearListener(this));
		cardPwdDeleteView.setOnClickListener(new PwdClearListener(this));
		cardPwdEyeView.setOnClickListener(new PwdEyeListener(this));

		// 保存使用数据
		PaymentUsageUtils.saveUsageData(this, "cardpay_show", "2");
	}

	/**
	 * The card channel's answer: what 0 (the server took the card) opens the result polling, which
	 * answers this screen's caller in its place. Refusals are shown by the channel itself.
	 */
	static final class PayHandler extends Handler
	{
		private final JCardActivity activity;

		PayHandler(JCardActivity activity)
		{
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg)
		{
			Log.d(TAG, "card payment result what=" + msg.what + ", obj=" + msg.obj);
			if (msg.what == 0)
			{
				Intent intent = new Intent(activity, DetectPayResultActivity.class);
				// FORWARD_RESULT lets the result that DetectPayResultActivity sets reach whoever
				// started this screen, which finishes right after.
				intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				intent.putExtra("orderInfo", activity.orderInfo);
				activity.startActivity(intent);
				activity.finish();
			}
			else if (msg.obj != null)
			{
				String text = msg.obj.toString();
				// Text from the last '#' onward is dropped, so "abc#12" shows "abc"; with no '#',
				// the whole text shows. A non-zero what with a null obj shows nothing.
				int sharp = text.lastIndexOf('#');
				Toast.makeText(activity, sharp >= 0 ? text.substring(0, sharp) : text, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** One second after a submit the button takes taps again. */
	static final class ScheduleTask extends TimerTask
	{
		private final JCardActivity activity;

		ScheduleTask(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void run()
		{
			// A fresh Timer is made on each accepted tap, and this task only reopens the lock.
			activity.submitting = false;
		}
	}

	/** The title bar's back area. */
	static final class TitleBackClickListener implements View.OnClickListener
	{
		private final JCardActivity activity;

		TitleBackClickListener(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			PaymentUsageUtils.saveUsageData(activity, "cardpay_cancel", "2");
			activity.returnPayResult(4);
		}
	}

	/** The title bar's back icon. */
	static final class TitleBackListener implements View.OnClickListener
	{
		private final JCardActivity activity;

		TitleBackListener(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			PaymentUsageUtils.saveUsageData(activity, "cardpay_cancel", "2");
			activity.returnPayResult(4);
		}
	}

	/** Shows the password's clear button only while there is something to clear. */
	static final class PwdTextWatcher implements TextWatcher
	{
		private final JCardActivity activity;

		PwdTextWatcher(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void afterTextChanged(Editable s)
		{
			// GONE rather than INVISIBLE, so the icon takes no space while the field is empty.
			activity.cardPwdDeleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	/** Shows the number's clear button only while there is something to clear. */
	static final class NumberTextWatcher implements TextWatcher
	{
		private final JCardActivity activity;

		NumberTextWatcher(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		public void afterTextChanged(Editable s)
		{
			activity.cardNumDeleteView.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
		}
	}

	static final class NumberClearListener implements View.OnClickListener
	{
		private final JCardActivity activity;

		NumberClearListener(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			// Setting empty text fires NumberTextWatcher, which hides this icon.
			activity.cardNumEdit.setText("");
		}
	}

	static final class PwdClearListener implements View.OnClickListener
	{
		private final JCardActivity activity;

		PwdClearListener(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			// Setting empty text fires PwdTextWatcher, which hides this icon.
			activity.cardPwdEdit.setText("");
		}
	}

	/** Shows or hides the password's characters. */
	static final class PwdEyeListener implements View.OnClickListener
	{
		private final JCardActivity activity;

		PwdEyeListener(JCardActivity activity)
		{
			this.activity = activity;
		}

		public void onClick(View v)
		{
			// The icon's selected state records whether the characters are shown; each tap flips
			// it and applies the matching transformation.
			boolean shown = !v.isSelected();
			v.setSelected(shown);
			activity.cardPwdEdit.setTransformationMethod(shown ? HideReturnsTransformationMethod.getInstance()
					: PasswordTransformationMethod.getInstance());
			// Puts the caret back at the end of the text after the transformation is swapped.
			activity.cardPwdEdit.setSelection(activity.cardPwdEdit.length());
		}
	}
}
