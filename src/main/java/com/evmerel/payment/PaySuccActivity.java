/*
 * Shows the outcome of a payment read from the "vcoinpay_result" extra (0 means success, and a
 * missing extra also reads as 0) together with the passed OrderInfo. It returns both to the caller
 * in a bundle under "pay_result". On success it shows the deducted amount, the ticket amount and
 * the balance, then reports the payment to a result query whose reply may refresh the balance.
 * Separately, queryGameNotice asks the server whether to offer following the game; the reply fills
 * show, followed and gameName and calls refreshFollowLayout, which decides whether the notice row
 * appears. On confirm, a checked notice box commits a follow request and an unchecked one stores
 * follow state 2 locally.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaySuccActivity extends BaseActivity implements
        android.view.View.OnClickListener {
	private TextView payIdText;
	private TextView contentText;
	/**
	 * Package-visible because UrlFetchTask rewrites it when the server reports a balance.
	 */
	TextView balanceText;
	private TextView customerServiceText;
	
	private ImageView iconView;
	private Button confirmButton;
	private Intent intent;
	/**
	 * 0 for success; any other value takes the failure layout and the "4006"/"fail" result.
	 */
	private int payResult;
	private OrderInfo orderInfo;
	Context context;
	/**
	 * Holds the locally stored follow state (1 followed, 2 declined here) and the app and user ids
	 * used in the follow requests.
	 */
	BBKAccountManager accountManager;
	LinearLayout noticeLayout;
	private ImageView gameIconView;
	private TextView gameNameView;
	private CheckBox noticeCheckBox;
	
	/**
	 * Stays 0 until a query reply arrives; only 1 lets refreshFollowLayout show the notice row.
	 */
	int show = 0;
	/**
	 * Set from the query reply; any non-zero value hides the row.
	 */
	int followed = 0;
	/**
	 * Filled from the query reply, falling back to the installed label; the row appears only when
	 * this is not empty.
	 */
	String gameName = "";
	
	/**
	 * Always sets RESULT_OK, so the caller must read the outcome from the bundle: 0 gives
	 * result_code "9000" and "success", anything else "4006" and "fail". The bundle sits under the
	 * extra "pay_result" and holds its own "pay_result" string plus the order.
	 */
	private void returnPayResult() {
		if (payResult == 0) {
			orderInfo.setResult_code("9000");
		} else {
			orderInfo.setResult_code("4006");
		}

		Log.d("PaySuccActivity", "PaySuccActivity returnPayResult");
		Intent retData = new Intent();
		Bundle bundle = new Bundle();
		if (payResult == 0) {
			bundle.putString("pay_result", "success");
		} else {
			bundle.putString("pay_result", "fail");
		}
		bundle.putParcelable("orderInfo", orderInfo);

		retData.putExtra("pay_result", bundle);

		setResult(RESULT_OK, retData);
		finish();
	}
	
	/**
	 * Builds eight request pairs whose signature is copied from the order rather than computed
	 * here, unlike the follow requests, and posts them in the background; the reply only affects
	 * the shown balance.
	 */
	private void submitPayResult() {
		DeviceInfo deviceInfo = new DeviceInfo(PaySuccActivity.this);

		NameValuePair[] initValues = {
				new BasicNameValuePair("version", "2.0.9"),
				new BasicNameValuePair("signMethod", "MD5"),
				new BasicNameValuePair("signature", orderInfo.getSignature()),
				new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
				new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
				new BasicNameValuePair("orderNumber", orderInfo.getTransNo()),
				new BasicNameValuePair("rechargeOrderNumber",
						orderInfo.getRechargeOrderNumber())};

		if (OrderInfo.logOnOff) {
			for (int i = 0; i < initValues.length; i++) {
				Log.e("PaySuccActivity", "---------PaySuccActivity------nameValuePairs"
						+ i + "=" + initValues[i]);
			}
		}
		// The byte argument is ignored and only selects the non-private constructor.
		new UrlFetchTask(PaySuccActivity.this, (byte) 0).execute(initValues);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("PaySuccActivity", "onCreate");
		setContentView(ResourceUtil.getLayoutId(getApplication(),
                "bbk_pay_succ_layout"));
		context = this;
		accountManager = new BBKAccountManager(context);
		intent = this.getIntent();

		orderInfo = intent.getParcelableExtra("orderInfo");
		// Defaults to 0, so an intent without this extra is shown as a success.
		payResult = intent.getIntExtra("vcoinpay_result", 0);

		if (OrderInfo.logOnOff) {
			Log.d("PaySuccActivity", "PaySuccActivity onCreate=" + orderInfo
					+ ",vcoinpay_result=" + payResult);
		}

		showTitleMessage(ResourceUtil.getStringId(getApplication(),
                "bbk_paytype_title"));

		// With the left button gone, the screen can be left only through confirm or the back key.
		setLeftButtonGone();

		// set topup result
		noticeLayout = (LinearLayout) this.findViewById(ResourceUtil.getId(getApplication(),
                 "bbk_game_notice_layout"));
		gameIconView = (ImageView) this.findViewById(ResourceUtil.getId(getApplication(),
                "game_icon"));
		gameNameView = (TextView) this.findViewById(ResourceUtil.getId(getApplication(),
                "game_name"));
		noticeCheckBox = (CheckBox) this.findViewById(ResourceUtil.getId(getApplication(),
                "game_notice_btn"));
		payIdText = (TextView) this.findViewById(ResourceUtil.getId(getApplication(),
                "bbk_pay_succ_id"));
		contentText = (TextView) this.findViewById(ResourceUtil.getId(getApplication(),
                "bbk_pay_succ_content"));
		balanceText = (TextView) this.findViewById(ResourceUtil.getId(getApplication(),
                "bbk_pay_succ_user_blance"));

		iconView = (ImageView) this.findViewById(ResourceUtil.getId(getApplication(),
                "topup_succ_icon_id"));
        queryGameNotice();
        
		if (payResult == 0) {
			iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(),
                            "bbk_topup_succ"));
			payIdText.setText(ResourceUtil.getStringId(getApplication(),
                            "bbk_pay_succ"));

			// A zero ticket amount picks the template without a ticket part. Otherwise both the
			// deducted and ticket amounts go through UtilTool.isRightMoveTwoBit before being
			// filled in.
			if (orderInfo.getTicketAmount() == 0) {
				contentText
						.setText(getString(
								ResourceUtil.getStringId(getApplication(),
                                "bbk_rechange_pay_succ_content_no_ticket"),
								UtilTool.isRightMoveTwoBit(orderInfo
										.getDeductAmount())));

			} else {
				contentText.setText(getString(ResourceUtil.getStringId(getApplication(),
                                "bbk_rechange_pay_succ_content"), UtilTool
						.isRightMoveTwoBit(orderInfo.getDeductAmount()), UtilTool
						.isRightMoveTwoBit(orderInfo.getTicketAmount())));

			}

			balanceText.setText(getString(ResourceUtil.getStringId(getApplication(),
                            "bbk_pay_result_user_balance"), String
					.valueOf(UtilTool.isRightMoveTwoBit(orderInfo.getBlance()))));

            // Only successful payments are reported.
            submitPayResult();
		} else {
            iconView.setBackgroundResource(ResourceUtil.getDrawableId(getApplication(),
                            "bbk_topup_fail"));
            payIdText.setText(ResourceUtil.getStringId(getApplication(),
                            "bbk_pay_fail"));
            contentText.setText(ResourceUtil.getStringId(getApplication(),
                            "bbk_topup_is_failure1"));

			balanceText.setText("");

			// payResult is non-zero here, so this call always hides the row, and a later query
			// reply hides it again.
			refreshFollowLayout();
		}

		confirmButton = (Button) this.findViewById(ResourceUtil.getId(getApplication(),
                "bbk_pay_succ_bt"));
		confirmButton.setOnClickListener(this);
		
		customerServiceText = (TextView) this.findViewById(ResourceUtil.getId(getApplication(),
                "bbk_customor_service"));
		// A non-empty static customer-service text is shown; an empty one leaves the view blank.
		if (!OrderInfo.custService.equals("")) {
			customerServiceText.setText(OrderInfo.custService);
		} else
			customerServiceText.setText("");
	}

	/**
	 * The row is shown only when show is 1, payResult is 0, the screen is not a recharge, followed
	 * is 0, the stored state is not 1, and both an icon and a game name exist. The box starts
	 * unchecked when the stored state is 2 and checked otherwise. Any other case hides the row,
	 * except a missing icon or name, which returns without touching its visibility.
	 */
	final void refreshFollowLayout() {
        VivoLog.e(
                "PaySuccActivity",
                "show: " + show + " followed: " + followed
                        + " hasFollowed：" + accountManager.getGameFollowState()
                        + ", vcoinpay_result=" + payResult);

        Log.d("PaySuccActivity", "refreshFollowLayout"
                + ", show=" + show
                + ", followed=" + followed);
        
        if (show == 1 && payResult == 0 && !OrderInfo.mIsRecharge) {
            if (followed == 0) {
                int flowState = this.accountManager.getGameFollowState();
                if (flowState != 1) {
                    if (getAppIcon() != null && !TextUtils.isEmpty(this.gameName)){
                        noticeLayout.setVisibility(View.VISIBLE);
                        this.gameNameView.setText(this.gameName);
                
                        if(flowState == 2){
                            this.noticeCheckBox.setChecked(false);
                        }else{
                            this.noticeCheckBox.setChecked(true);
                        }
                
                        this.gameIconView.setBackgroundDrawable(getAppIcon());
                    }
                    // Reached also when the icon or name is missing, so the row keeps whatever
                    // visibility it already had.
                    return;
                }
            } else {
                noticeLayout.setVisibility(View.GONE);
                return;
            }
        }
		
		noticeLayout.setVisibility(View.GONE);
	}
    
    /**
     * Fills nine pairs; the first seven also go into hashMap, which Vw signs together with the
     * follow URL, while the signature and signMethod stay out of the map. Any failure is only
     * logged, and the reply is handled by CommitGameNoticeTask.
     */
    public void commitGameNotice() {
		try {
			Log.d("PaySuccActivity", "commitGameNotice");
			
			// Positions 0 to 8 are fixed, so a new field means growing the array and adding it to
			// the map in step.
			NameValuePair[] initValues = new NameValuePair[9];

			HashMap<String, String> hashMap = new HashMap<String, String>();
			DeviceInfo deviceInfo = new DeviceInfo(context);

			initValues[0] = new BasicNameValuePair("version",
					"2.0.9");
			hashMap.put("version", "2.0.9");

			initValues[1] = new BasicNameValuePair("appId",
					this.accountManager.getAppId());
			hashMap.put("appId", this.accountManager.getAppId());

			initValues[2] = new BasicNameValuePair("packageName", context
					.getPackageName());
			hashMap.put("packageName", context.getPackageName());

			initValues[3] = new BasicNameValuePair("gamePackageName",
					VivoMakeDiffUtil.getPackageName(context));
			hashMap.put("gamePackageName", VivoMakeDiffUtil.getPackageName(context));

			initValues[4] = new BasicNameValuePair("model", deviceInfo
					.getDeviceModel());
			hashMap.put("model", deviceInfo.getDeviceModel());
			
            initValues[5] = new BasicNameValuePair("imei", deviceInfo
                    .getDeviceId());
            hashMap.put("imei", deviceInfo.getDeviceId());

			initValues[6] = new BasicNameValuePair("uid",
					this.accountManager.getmainOpenId());
			hashMap.put("uid", this.accountManager.getmainOpenId());

			initValues[7] = new BasicNameValuePair("signature",
					Vw.getValueForPostRequest(
							"https://billing.example/vcoin/game/follow", hashMap));
			initValues[8] = new BasicNameValuePair("signMethod",
					"MD5");

			new CommitGameNoticeTask(PaySuccActivity.this, (byte) 0).execute(initValues);
		} catch (Exception e) {
			Log.e("PaySuccActivity", "send initial payment failed,error=" + e.getMessage());

			e.printStackTrace();
		}
	}
	
    /**
     * Looks up the package named by the account manager; returns null when no such package is
     * installed, which keeps the notice row from appearing.
     */
    public Drawable getAppIcon() {
		Drawable drawable = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
                    this.accountManager.getGamePackageName(), 0);
			drawable = info.loadIcon(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return drawable;
	}

	/**
	 * Returns the installed label of the same package, or null if it is not installed; used as the
	 * fallback for gameName.
	 */
	public String getAppName() {
		String name = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(
                    this.accountManager.getGamePackageName(), 0);
			name = (String) info.loadLabel(pm);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}
	
	@Override
	public void onClick(View v) {
		// The box matters only while the row is visible. The screen then finishes at once, so the
		// commit reply is handled after it is gone and only updates the stored follow state.
		if(v == confirmButton){
			if(this.noticeLayout.getVisibility() == View.VISIBLE){
				//提交开关配置
				if(noticeCheckBox.isChecked()){
					commitGameNotice();
				}else{
					accountManager.setGameFollowChecked(2);
				}
			}
			
			returnPayResult();
		}
	}


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns the same result as confirm but leaves the follow choice untouched.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPayResult();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
    /**
     * Skips the request when the stored state is already 1; show then stays 0, so the row never
     * appears. Errors are only logged.
     */
    public void queryGameNotice() {
		try {
			Log.d("PaySuccActivity", "queryGameNotice");
			
			if(this.accountManager.getGameFollowState() == 1){
				Log.d("PaySuccActivity", "local has follow, return");
			}else{
				NameValuePair[] initValues = new NameValuePair[9];
				
				HashMap<String, String> hashMap = new HashMap<String, String>();
				DeviceInfo deviceInfo = new DeviceInfo(context);

				initValues[0] = new BasicNameValuePair("version",
						"2.0.9");
				hashMap.put("version", "2.0.9");

				initValues[1] = new BasicNameValuePair("appId",
						this.accountManager.getAppId());
				hashMap.put("appId", this.accountManager.getAppId());

				initValues[2] = new BasicNameValuePair("packageName", context
						.getPackageName());
				hashMap.put("packageName", context.getPackageName());

				initValues[3] = new BasicNameValuePair("gamePackageName",
						VivoMakeDiffUtil.getPackageName(context));
				hashMap.put("gamePackageName", VivoMakeDiffUtil
						.getPackageName(context));

				initValues[4] = new BasicNameValuePair("model", deviceInfo
						.getDeviceModel());
				hashMap.put("model", deviceInfo.getDeviceModel());
				
                initValues[5] = new BasicNameValuePair("imei", deviceInfo
                        .getDeviceId());
                hashMap.put("imei", deviceInfo.getDeviceId());

				initValues[6] = new BasicNameValuePair("uid",
						this.accountManager.getmainOpenId());
				hashMap.put("uid", this.accountManager.getmainOpenId());

				// The signature is computed over the query URL, which differs from the commit URL
				// signed in commitGameNotice.
				initValues[7] = new BasicNameValuePair("signature",
						Vw.getValueForPostRequest(
								"https://billing.example//vcoin/game/follow/query", hashMap));
				initValues[8] = new BasicNameValuePair("signMethod",
						"MD5");
				
				new QueryGameNoticeTask(PaySuccActivity.this, (byte) 0).execute(initValues);
			}
		} catch (Exception e) {
			Log.e("PaySuccActivity", "send initial payment failed,error=" + e.getMessage());

			e.printStackTrace();
		}
	}

	/**
	 * Reports the V-coin payment to the result query (order number and its recharge order); the
	 * server's balance, when it gives one, replaces the one shown.
	 */
	static final class UrlFetchTask extends AsyncTask<NameValuePair, Void, String> {
		private final PaySuccActivity activity;

		private UrlFetchTask(PaySuccActivity activity) {
			this.activity = activity;
		}

		UrlFetchTask(PaySuccActivity activity, byte marker) {
			this(activity);
		}

		@Override
		protected String doInBackground(NameValuePair... params) {
			try {
				return new NetworkRequestAgent(activity).sendRequest("https://pay.vivo.com.cn/vcoin/queryPayResult", params);
			} catch (Exception e) {
				Log.e("PaySuccActivity", "submit pay result failed, error=" + e.getMessage());
				// A failed request returns null, and onPostExecute then leaves the shown balance
				// as it is.
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			try {
				if (answer == null) {
					return;
				}
				JSONObject json = new JSONObject(answer);
				// Only a "200" reply that carries "blance" updates anything; for example
				// {"respCode":"200","blance":1234} stores 1234 and reformats the text, and any
				// other reply leaves the old balance.
				if ("200".equals(json.optString("respCode")) && json.has("blance")) {
					activity.orderInfo.setBlance(json.getLong("blance"));
					activity.balanceText.setText(activity.getString(ResourceUtil.getStringId(activity.getApplication(),
							"bbk_pay_result_user_balance"), UtilTool.isRightMoveTwoBit(activity.orderInfo.getBlance())));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Sends the "follow game" choice; the server's yes is kept as follow state 1. */
	static final class CommitGameNoticeTask extends AsyncTask<NameValuePair, Void, String> {
		private final PaySuccActivity activity;

		private CommitGameNoticeTask(PaySuccActivity activity) {
			this.activity = activity;
		}

		CommitGameNoticeTask(PaySuccActivity activity, byte marker) {
			this(activity);
		}

		@Override
		protected String doInBackground(NameValuePair... params) {
			try {
				return new NetworkRequestAgent(activity.context).sendRequest("https://billing.example/vcoin/game/follow", params);
			} catch (Exception e) {
				Log.e("PaySuccActivity", "commit follow failed, error=" + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			try {
				// Any other reply leaves the stored state unchanged, so the next query asks again.
				if (answer != null && "200".equals(new JSONObject(answer).optString("respCode"))) {
					activity.accountManager.setGameFollowChecked(1);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Asks whether to offer "follow game" (show), whether it is followed and the game's name. */
	static final class QueryGameNoticeTask extends AsyncTask<NameValuePair, Void, String> {
		private final PaySuccActivity activity;

		private QueryGameNoticeTask(PaySuccActivity activity) {
			this.activity = activity;
		}

		QueryGameNoticeTask(PaySuccActivity activity, byte marker) {
			this(activity);
		}

		@Override
		protected String doInBackground(NameValuePair... params) {
			try {
				return new NetworkRequestAgent(activity.context).sendRequest("https://billing.example//vcoin/game/follow/query", params);
			} catch (Exception e) {
				Log.e("PaySuccActivity", "query follow failed, error=" + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(String answer) {
			try {
				if (answer == null) {
					return;
				}
				JSONObject json = new JSONObject(answer);
				if (!"200".equals(json.optString("respCode"))) {
					return;
				}
				// Missing keys read as 0 through optInt, which hides the row. gameName falls back
				// to the installed label only when the key is absent, and that label may be null.
				activity.show = json.optInt("show");
				activity.followed = json.optInt("followed");
				activity.gameName = json.optString("gameName", activity.getAppName());
				activity.refreshFollowLayout();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
