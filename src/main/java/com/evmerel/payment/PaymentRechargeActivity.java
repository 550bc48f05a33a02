/*
 * Drives one recharge in three steps. onCreate fills an OrderInfo with the target package and
 * user, taken from the intent or from the logged-in account, and lists the channels with the first
 * one checked. startRecharge sends the order to the chosen channel's screen and waits for a
 * result. onActivityResult then either takes back an updated order or, when a pay_result bundle
 * arrives, goes on to finishRecharge. The static OrderInfo.mIsRecharge is set true at each step
 * and cleared only in finishRecharge, so the back key and the back button both end through that
 * method.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.evmerel.payment.action.Channel;
import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;

/**
 * V-coin recharge: started by VivoPaymentManager.recharge (locally with no extras, in the plug-in
 * with "payment_params" holding package and uid) and by the personal centre (request 1). The user
 * picks a channel; the amount screen (RechargeChoiceActivity) or a card screen pays, the result
 * polling answers here, and the result goes to the game (rechargeResult) and to the caller
 * (extra "pay_info": pay_result, result_code, pay_msg, uid, blance).
 */
public class PaymentRechargeActivity extends BaseActivity {
	/**
	 * Ids 4 and 5 lead to the card screens in startRecharge, and every other id leads to the
	 * amount screen.
	 */
	private static final String TAG = "PaymentRechargeActivity";
	/** The recharge channels, in the order they are offered. */
	static final int[] CHANNEL_IDS = { 1, 7, 8, 2, 4, 5 };
	/**
	 * Both card screens use this request code; onActivityResult does not branch on the request
	 * code.
	 */
	static final int REQUEST_CARD = 4;

	Context context;
	OrderInfo orderInfo;
	ChannelAdapter channelAdapter;
	ArrayList channels = new ArrayList();
	private BBKAccountManager accountManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		accountManager = new BBKAccountManager(this);
		setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_vcoin_recharge"));
		showTitleMessage(ResourceUtil.getStringId(getApplication(), "bbk_recharge_vcoin_title"));
		showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
		onTitleLeftButtonPressed(new BackClickListener(this));

		OrderInfo.mIsRecharge = true;
		orderInfo = new OrderInfo();
		Bundle params = getIntent().getBundleExtra("payment_params");
		// A missing bundle or an empty value falls back to the app's own package name and the
		// account's main open id.
		String packageName = params != null ? params.getString("package") : null;
		String uid = params != null ? params.getString("uid") : null;
		if (UtilTool.checkStringNull(packageName)) {
			packageName = VivoMakeDiffUtil.getPackageName(this);
		}
		if (UtilTool.checkStringNull(uid)) {
			uid = accountManager.getmainOpenId();
		}
		orderInfo.setPackageN(packageName);
		orderInfo.setUserId(uid);
		orderInfo.setAppId(accountManager.getAppId());
		orderInfo.setToken(accountManager.getMainToken());
		orderInfo.setSk(accountManager.getLoginSk());
		// The visitor flag is stored as "1" or "0".
		orderInfo.setVisitor(accountManager.getVisitor() ? "1" : "0");

		for (int id : CHANNEL_IDS) {
			Channel channel = new Channel();
			channel.init(id);
			channel.setTitle(UtilTool.getPayTypeByPayId(this, id));
			// Only the first channel added sees an empty list, so exactly one channel starts
			// checked.
			channel.setCheck(channels.isEmpty());
			channels.add(channel);
		}
		channelAdapter = new ChannelAdapter(this, channels, ChannelAdapter.TYPE_RECHARGE_CHANNEL);
		((ListView) findViewById(ResourceUtil.getId(getApplication(), "recharge_channel_list"))).setAdapter(channelAdapter);
		findViewById(ResourceUtil.getId(getApplication(), "recharge_next")).setOnClickListener(new NextClickListener(this));
		PaymentUsageUtils.saveUsageData(this, "recharge_show", "0");
	}

	/** Opens the chosen channel's screen: the card screens, or the amount screen for the others. */
	final void startRecharge() {
		int channelId = channelAdapter.getSelectChannel();
		String channelName = UtilTool.getPayTypeByPayId(this, channelId);
		Log.d(TAG, "recharge by channel " + channelId + " (" + channelName + ")");
		// A channel whose name cannot be resolved is ignored, and the screen stays open.
		if (channelName == null) {
			return;
		}
		orderInfo.setPaymentType(channelId);
		// Set again before every launch so that the started screen sees a recharge in progress.
		OrderInfo.mIsRecharge = true;
		Intent intent;
		int request;
		if (channelId == 4) {
			intent = new Intent(this, CardActivity.class);
			request = REQUEST_CARD;
		} else if (channelId == 5) {
			intent = new Intent(this, JCardActivity.class);
			intent.putExtra("gamecard", true);
			request = REQUEST_CARD;
		} else {
			intent = new Intent(this, RechargeChoiceActivity.class);
			intent.putExtra("payment_type", channelName);
			// The amount screen's own request code is used here.
			request = RechargeChoiceActivity.mRechargeResult;
		}
		intent.putExtra("orderInfo", orderInfo);
		startActivityForResult(intent, request);
		PaymentUsageUtils.saveUsageData(this, "recharge_submit", String.valueOf(channelId));
	}

	/**
	 * The polling screen's answer ("pay_result" bundle with the order, whose result code is 9000
	 * when the recharge arrived) ends the recharge; a screen left with back returns here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
		Bundle result = data == null ? null : data.getBundleExtra("pay_result");
		// With no result bundle the user came back without paying; a returned order replaces the
		// local one so the next attempt starts from it.
		if (result == null) {
			if (data != null && data.getParcelableExtra("orderInfo") != null) {
				orderInfo = (OrderInfo) data.getParcelableExtra("orderInfo");
			}
			OrderInfo.mIsRecharge = true;
			return;
		}
		// Any result code other than 9000 is reported to the game and the caller as failure 4006.
		orderInfo = (OrderInfo) result.getParcelable("orderInfo");
		if ("9000".equals(orderInfo.getResult_code())) {
			finishRecharge(true, "9000", getString(ResourceUtil.getStringId(getApplication(), "bbk_recharge_success_msg")));
		} else {
			finishRecharge(false, "4006", getString(ResourceUtil.getStringId(getApplication(), "bbk_recharge_fail_msg")));
		}
	}

	/** Tells the game (rechargeResult) and the caller (pay_info), then closes. */
	final void finishRecharge(boolean success, String resultCode, String payMsg) {
		OrderInfo.mIsRecharge = false;
		String uid = orderInfo.getUserId();
		// The uid and package come from the current order, so they are the values from onCreate
		// unless a returned order changed them.
		VivoPaymentManager.getInstance(getApplicationContext()).rechargeResult(uid, success, resultCode, payMsg, orderInfo.getPackageN());
		Bundle payInfo = new Bundle();
		payInfo.putBoolean("pay_result", success);
		payInfo.putString("result_code", resultCode);
		payInfo.putString("pay_msg", payMsg);
		payInfo.putString("uid", uid);
		payInfo.putLong("blance", orderInfo.getBlance());
		Intent intent = new Intent();
		intent.putExtra("pay_info", payInfo);
		setResult(success ? RESULT_OK : RESULT_CANCELED, intent);
		// A user cancel (6001) closes without a message; any other failure shows payMsg in a
		// toast.
		if (!success && !"6001".equals(resultCode)) {
			Toast.makeText(this, payMsg, Toast.LENGTH_SHORT).show();
		}
		finish();
	}

	final void cancelRecharge() {
		PaymentUsageUtils.saveUsageData(this, "recharge_cancel", "0");
		finishRecharge(false, "6001", getString(ResourceUtil.getStringId(getApplication(), "bbk_recharge_cancel_msg")));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that it always ends through cancelRecharge with 6001 instead of a
		// plain finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			cancelRecharge();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The listener is static and holds an explicit reference, so it can only reach the activity
	 * that was passed in.
	 */
	static final class NextClickListener implements View.OnClickListener {
		private final PaymentRechargeActivity activity;

		NextClickListener(PaymentRechargeActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.startRecharge();
		}
	}

	static final class BackClickListener implements View.OnClickListener {
		private final PaymentRechargeActivity activity;

		BackClickListener(PaymentRechargeActivity activity) {
			this.activity = activity;
		}

		public void onClick(View v) {
			activity.cancelRecharge();
		}
	}
}
