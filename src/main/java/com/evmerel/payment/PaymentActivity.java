/*
 * Runs an app's order screen: it takes the OrderInfo passed in the intent, or has the controller
 * fill one when none is passed, and may first run a real-name check whose answer arrives in
 * CheckUserHandler. initViews then binds the layout and starts InitialPayTask and GetTipsTask,
 * whose replies fill the balance, the channel list, the coupon and the tips. On submit, doPayment
 * either pays from the balance through PaymentGW, with the answer in PaymentResultHandler, or
 * opens a card, game-card or recharge screen for a result. onActivityResult sends those answers to
 * handlePayResult, which ends the order through returnPayResult or failForPay, or refreshes the
 * balance and coupon. The activity, its listeners and its tasks share orderInfo, vcoinBalance and
 * the current and last coupon fields, and all of them run on the main thread except the tasks'
 * network calls.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.action.Channel;
import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.selfupdate.CheckForUpdateTask;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.activity.RegisterActivity;
import com.vivo.sdkplugin.activity.VivoUserInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 下单界面：显示应用提交参数，选择支付方式，处理后续支付逻辑
 */

public class PaymentActivity extends BaseActivity {

    /**
     * Log tag used by the activity and by every nested class.
     */
    private static final String TAG = "PaymentActivity";

    /**
     * Created in onCreate before anything else uses it; it detects pay conditions, uploads the
     * event message and is handed to the update check.
     */
    private PaymentActivityController controller;
    /**
     * Application-wide manager; each success in handlePayResult and each failForPay reports the
     * outcome through payResult just before the screen finishes.
     */
    private VivoPaymentManager paymentManager;

    private LinearLayout layoutOrderContent;
    private TextView titleText, priceText;
    private TextView ticketAmountText;
    /**
     * Filled with the bbk_vcoin_balance format string, given the balance as formatted by
     * isRightMoveTwoBit, both by InitialPayTask.show and by handlePayResult.
     */
    TextView balanceText;

    TextView errorText; // 加载失败提示文字
    Button submitButton;     // 下一步

    protected ProgressDialog rogressDialog;
    /**
     * Progress dialog shown while the real-name check runs; null means none is showing, so
     * onCreate creates it only once and dismissPayingDialog clears it.
     */
    ProgressDialog payingDialog;

    Context context;
    Resources resources;
    BBKAccountManager accountManager;
    PaymentGW paymentGateway;
    /**
     * Replaced in onCreate by the intent's order and again in handlePayResult by the order a child
     * screen returns, so listeners must read it through the activity rather than keep their own
     * copy.
     */
    OrderInfo orderInfo = new OrderInfo();
    private ImageView tipsCancel;

    // 组件
    RelativeLayout layoutContent; //整个payment的内容部分
    /**
     * Hidden until GetTipsTask gets non-empty tips, and hidden again by the close icon.
     */
    RelativeLayout tipsLayout;    //提示部分
    RelativeLayout ticketLayout;  //代金券部分

    LinearLayout dialogLayout;
    LinearLayout payChannelLayout; // 支付渠道部分
    LinearLayout loadingLayout;
    /**
     * Shown by InitialPayTask when loading fails; a tap sends the order again.
     */
    LinearLayout retryLayout;

    TextView tipsText;

    private TextView myTicketText;
    private TextView moreChannelText;
    private TextView labelText;
    private CheckBox ticketCheckBox;
    
    ListView channelList;

    /**
     * Raw list of Channel objects; InitialPayTask.show rebuilds it, and the more-channel listener
     * copies it instead of changing it.
     */
    ArrayList channels = new ArrayList();
    
    ChannelAdapter channelAdapter;
    /**
     * Numeric pay type of the channel checked in the list, 0 when none is known; it is stored as
     * the last used channel after a result unless that result came from request 2001.
     */
    int channelType = 0;
    /**
     * Localized channel name that doPayment compares against string resources; it stays null until
     * the first submit, and cancelPay uses a non-null value to know that a payment may have
     * started.
     */
    String paymentType;

    /**
     * Balance as a decimal string; updatePayButton, doPayment and the more-channel listener parse
     * it with Long.valueOf, so it must always hold digits.
     */
    String vcoinBalance = "0";
    /**
     * Shared by all instances and keyed by the game's package name; a Boolean true skips the
     * real-name form in onCreate, and a missing key counts as false.
     */
    public static HashMap sParams = new HashMap();
    
    /**
     * Last coupon offered or picked, which the check box restores when checked again;
     * lastTicketCode stays null until some coupon is known, and while it is null checking the box
     * is undone.
     */
    String lastTicketAmount = "0";
    String lastTicketCode = null;

    /**
     * Coupon applied to this order now: "0" and an empty or null code when there is none;
     * doPayment parses ticketAmount with Long.valueOf.
     */
    String ticketAmount = "0";
    String ticketCode = null;
    

    /**
     * Builds the screen and starts the order flow. It is called from onCreate, from
     * CheckUserHandler and when request 100 returns, and each call sets the layout again, so every
     * view and listener is rebound. The order request and the tips request then run in the
     * background and fill the screen.
     */
    final void initViews() {
		setContentView(ResourceUtil.getLayoutId(getApplication(),
				"bbk_activity_payment"));

		dialogLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				getApplication(), "layout_dlg"));
		layoutOrderContent = (LinearLayout) findViewById(ResourceUtil.getId(
				getApplication(), "layout_order_content"));
		layoutContent = (RelativeLayout) findViewById(ResourceUtil.getId(
				getApplication(), "layout_content"));
		loadingLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				getApplication(), "loading_layout"));
		retryLayout = (LinearLayout) findViewById(ResourceUtil.getId(
				getApplication(), "retry_layout"));
		errorText = (TextView) findViewById(ResourceUtil.getId(
				getApplication(), "error_text"));
		submitButton = (Button) findViewById(ResourceUtil.getId(
				getApplication(), "btn_submit"));

		// 订单信息
		titleText = (TextView) findViewById(ResourceUtil.getId(getApplication(),
				"order_title"));
		priceText = (TextView) findViewById(ResourceUtil.getId(getApplication(),
				"order_price"));
		balanceText = (TextView) findViewById(ResourceUtil.getId(
				getApplication(), "bbk_order_vcoin_balance"));

		ticketLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				getApplication(), "layout_ticket")); // 代金券部分
		tipsLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				getApplication(), "layout_tips")); // 游戏公告
		tipsText = (TextView) findViewById(ResourceUtil.getId(getApplication(),
				"tips_content"));
		tipsCancel = (ImageView) findViewById(
				ResourceUtil.getId(getApplication(), "tips_cancel"));
		ticketCheckBox = (CheckBox) findViewById(
				ResourceUtil.getId(getApplication(), "checkbox_ticket"));
		payChannelLayout = (LinearLayout) findViewById(
				ResourceUtil.getId(getApplication(), "layout_pay_channel"));
		moreChannelText = (TextView) findViewById(
				ResourceUtil.getId(getApplication(), "layout_more_channel"));
		labelText = (TextView) findViewById(
				ResourceUtil.getId(getApplication(), "label_title"));
		myTicketText = (TextView) findViewById(
				ResourceUtil.getId(getApplication(), "layout_my_ticket"));
		channelList = (ListView) findViewById(
				ResourceUtil.getId(getApplication(), "channel_list"));

		// Each listener is a static nested class holding the activity, so it reads the current
		// fields at click time.
		submitButton.setOnClickListener(new SubmitClickListener(this));
		ticketCheckBox
				.setOnCheckedChangeListener(new TicketCheckedChangeListener(this));
		myTicketText.setOnClickListener(new MyTicketClickListener(this));
		moreChannelText.setOnClickListener(new MoreChannelClickListener(this));
		retryLayout.setOnClickListener(new RetryClickListener(this));
		tipsCancel.setOnClickListener(new TipsCancelClickListener(this));

		// 横屏
		if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// In landscape the order block and the more-channel link take their own margins from
			// dimension resources; portrait keeps the layout's margins.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutOrderContent
					.getLayoutParams();
			params.setMargins(
					resources
							.getDimensionPixelSize(ResourceUtil.getDimenId(
									context, "bbk_dlg_margin_left_right")),
					resources
							.getDimensionPixelSize(ResourceUtil
									.getDimenId(
											context,
											"bbk_order_content_marginTop_landscape")),
					resources.getDimensionPixelSize(ResourceUtil.getDimenId(
							context, "bbk_dlg_margin_left_right")), 0);
			layoutOrderContent.setLayoutParams(params);

			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) moreChannelText
					.getLayoutParams();
			param.setMargins(0, resources.getDimensionPixelSize(ResourceUtil
					.getDimenId(context,
							"bbk_more_channel_marginTop_landscape")), 0, 0);
			moreChannelText.setLayoutParams(param);
		}

		Log.d(TAG, "orderInfo.getProductName()=" + orderInfo.getProductName());

		titleText.setText(orderInfo.getProductName()); // 商品名
		// The price is shown through isRightMoveTwoBit, the same formatter used for the balance,
		// the coupon and the button amount.
		priceText.setText(UtilTool.isRightMoveTwoBit(orderInfo.getPrice())); // 商品价格
		// Bound before updateTicketChkBox can run, because that method is first called from
		// InitialPayTask's reply, which only arrives after the requests below are started.
		ticketAmountText = (TextView) findViewById(ResourceUtil.getId(
				getApplication(), "select_ticket_amount"));

		// Reports this screen's event through the controller before the update check and the
		// requests start.
		controller.uploadEventMsg(PaymentActivity.this);
		// The payment module's own update check; it also loads the channels' minimum amounts.
		new CheckForUpdateTask(this, controller).execute(new String[0]);
		// 游客模式提示框
		if (orderInfo != null && orderInfo.getVisitor().equals("1"))
			new TempNoticeDialog(context,
					3, positiveListener,
					cancelListener).show();

		// Exceptions from building either request are caught here so the screen stays open; if
		// initialPayPairs throws, getTips is not reached.
		try {
			initialPayPairs(orderInfo);
			getTips(orderInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Static flag on OrderInfo, cleared each time the views are built.
		OrderInfo.mIsRecharge = false;
	}

    /**
     * Remembers the channel for the next order's default check in InitialPayTask.show; 0 means no
     * list channel was chosen, so it is not stored.
     */
    private void saveChannelType(int payType) {
        Log.d(TAG, "saveChannelType, paytype=" + payType);
        
        if (payType != 0) {
            accountManager.setLastSelectPayChannel(payType);
        }
    }

    /**
     * 处理支付结果，保存使用记录
     * @param requestCode
     * @param resultCode
     * @param data
     */
    private void handlePayResult(int requestCode, int resultCode, Intent data) {
		// A child screen either returns an intent, which carries the order and possibly a
		// "pay_result" bundle, or returns nothing, in which case the outcome is read from
		// orderInfo's result code. The order in the returned intent replaces orderInfo.
		if (null != data) {

			Bundle bundle = data.getBundleExtra("pay_result");

			if (bundle == null)
				orderInfo = data.getParcelableExtra("orderInfo");
			else
				orderInfo = bundle.getParcelable("orderInfo");

			Log.d(TAG, "pay_result=" + bundle);

			// Results from the coupon list skip the outcome handling and only reach the coupon
			// update further down.
			if (TicketActivity.mBackResult != requestCode) {
				if (bundle != null) {
					// The bundle's "pay_result" string picks one of three outcomes: "success",
					// "fail" or "cancel", compared without regard to case.
					if (bundle.getString("pay_result")
							.equalsIgnoreCase("success")) {
						// Results of the more-channel list (2001) do not store channelType, which
						// only reflects the main list.
						if (requestCode != 2001)
							saveChannelType(channelType);
						String pay_msg = getString(ResourceUtil.getStringId(
								getApplication(), 
								"bbk_pay_succ"));
						
						// Success bundle for the calling app: transNo, result_code "9000", pay_msg
						// and pay_result true, the same keys failForPay fills with false.
						Bundle b = new Bundle();
						b.putString("transNo", orderInfo.getTransNo());
						b.putString("result_code", "9000");
						b.putString("pay_msg", pay_msg);
						b.putBoolean("pay_result", true);

						paymentManager.payResult(orderInfo.getTransNo(),
							true, "9000", pay_msg, orderInfo.getPackageN());
						returnPayResult(Activity.RESULT_OK, b);
					} else if (bundle.getString("pay_result")
						.equalsIgnoreCase("fail")) {
						if (requestCode != 2001)
							saveChannelType(channelType);
						String pay_msg = getString(ResourceUtil.getStringId(
								getApplication(), 
								"bbk_pay_fail"));
						String result_code = "4006";
						// A failed payment ends with code "4000" and the error text for "4006"; a
						// cancelled one with "6001" and the same text.
						failForPay("4000",
								Constants.getErrorMsg(result_code));
					} else if (bundle.getString("pay_result")
						.equalsIgnoreCase("cancel")) {
						String pay_msg = getString(ResourceUtil.getStringId(
								getApplication(), 
								"bbk_pay_cancel"));
						String result_code = "4006";
						failForPay("6001",
								Constants.getErrorMsg(result_code));
					}
				} else {
					// An intent without a bundle carries no outcome, only an order whose balance
					// is shown again.
					vcoinBalance = "" + orderInfo.getBlance();
					String strTitle = String.format(
							resources.getString(ResourceUtil.getStringId(context, "bbk_vcoin_balance")),
					                UtilTool.isRightMoveTwoBit(orderInfo.getBlance()));
					balanceText.setText(strTitle);// 设置余额信息
				}
			}

			if (bundle == null) {
				// Coupon update from an intent without a bundle, except a result from the recharge
				// screen. For example code "" with amount 0 clears the coupon, while a code with
				// amount 500 becomes both the current and the last coupon.
				if (RechargeChoiceActivity.mRechargeResult != resultCode) {
					ticketCode = orderInfo.getTicketCode();

					ticketAmount = String.valueOf(orderInfo.getTicketAmount());
					Log.d(TAG, "ticket_amount=" + ticketAmount);
	                
					if (ticketCode.equals("") && ticketAmount.equals("0")) {
						orderInfo.setTicketCode("");
	                    orderInfo.setTicketAmount(0L);
					} else {
						lastTicketAmount = ticketAmount;
						lastTicketCode = ticketCode;
						orderInfo.setTicketCode(ticketCode);

						orderInfo.setTicketAmount(Long.valueOf(ticketAmount));
	                    
						String tmp = "" + UtilTool.isRightMoveTwoBit(Long.valueOf(ticketAmount)) +
							getResources().getString(ResourceUtil.getStringId(
								getApplication(), "bbk_vcoin_title"));
					}
					// Read back from orderInfo so the string matches the long value just stored.
					ticketAmount = "" + orderInfo.getTicketAmount();
					Log.d(TAG, "ticket_amount====================" + orderInfo.getPrice() + 
							",orderInfo.getBlance()=" + orderInfo.getBlance() + 
							",orderInfo.getTicketAmount()=" + orderInfo.getTicketAmount());

					// setChecked fires TicketCheckedChangeListener when the box's state changes,
					// which restores the last coupon or clears it; updatePayButton then recomputes
					// the button for the final amounts.
					updateTicketChkBox();
					updatePayButton();
				}
			}
		} else if (TicketActivity.mBackResult != requestCode && orderInfo.getResult_code() != null) {
			// A null intent ends the order by the result code already in orderInfo: "9000" is
			// success and any other code fails with "4006".
			if ("9000".equals(orderInfo.getResult_code())) {
				if (requestCode != 2001)
					saveChannelType(channelType);

				Bundle b = new Bundle();
				b.putString("transNo", orderInfo.getTransNo());
				b.putString("result_code", "9000");
				b.putString("pay_msg", getString(ResourceUtil.getStringId(
								getApplication(), 
								"bbk_pay_succ")));
				b.putBoolean("pay_result", true);

				paymentManager.payResult(orderInfo.getTransNo(), true, "9000",
					getString(ResourceUtil.getStringId(
							getApplication(), 
							"bbk_pay_succ")),
					orderInfo.getPackageN());

				returnPayResult(Activity.RESULT_OK, b);
			} else {
				failForPay("4006",
					Constants.getErrorMsg("4006"));
			}
			// Cleared after use so the same code is not read as a new outcome.
			orderInfo.setResult_code(null);
		} else {
			// No intent and nothing to report, or a return from the coupon list: only the balance
			// text is refreshed.
			vcoinBalance = "" + orderInfo.getBlance();
			String strTitle = String.format(
					resources.getString(ResourceUtil.getStringId(context, "bbk_vcoin_balance")),
			                UtilTool.isRightMoveTwoBit(orderInfo.getBlance()));
			balanceText.setText(strTitle);// 设置余额信息
		}
    }

    /**
     * 返回支付结果给应用
     * @param result_code
     * @param b
     */
    private void returnPayResult(int result_code, Bundle b) {
		// Success results and failForPay both end here: the bundle goes back under "pay_info" and
		// the screen finishes.
		Log.d(TAG, "returnPayResult result_code=" + result_code);
        Intent intent = new Intent();
        intent.putExtra("pay_info", b);
        setResult(result_code, intent);
        finish();
    }

    /*
     * 关闭实名检测时的进度框
     */
    final void dismissPayingDialog() {
        // Safe to call more than once; the check result handler calls it before any other step.
        if (payingDialog != null) {
            payingDialog.dismiss();
            payingDialog = null;
        }
    }

    final void cancelPay() {
        // Runs on the back key and on the visitor notice's cancel. The gateway is told only when a
        // balance payment was started, since only that path creates paymentGateway. The cancel is
        // then recorded as usage and the order ends with "6001".
        if (OrderInfo.logOnOff)
            Log.d(TAG, "alipay pay failed,what=" + orderInfo + ",payment_type=" + paymentType + 
                ",paymentGW=" + paymentGateway);

        if (paymentType != null && paymentGateway != null)
            paymentGateway.failPayment(orderInfo, getString(ResourceUtil.getStringId(
								getApplication(), "bbk_pay_cancel")));

        PaymentUsageUtils.saveUsageData(PaymentActivity.this, "payorder_cancel", "1");
        failForPay("6001",
			getString(ResourceUtil.getStringId(
							getApplication(), "bbk_pay_cancel")));
    }

    /*
     * 根据支付类型获取渠道名称
     */
    String getChannelName(int payType) {
        // Maps pay types 1, 2, 4, 5, 7 and 8 to the localized names that doPayment compares; any
        // other type, 0 included, gives null. With null, doPayment matches no branch and starts
        // nothing, so a submit before the channels load does nothing.
        String name = null;
        switch (payType) {
        case 1:
            name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay"));
            break;
        case 2:
            name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay"));
            break;
        case 4:
            name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_card"));
            break;
        case 5:
            name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card"));
            break;
        case 7:
            name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin"));
            break;
        case 8:
            name = context.getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent"));
            break;
        default:
            Log.e(TAG, "unsupport type");
            break;
        }
        return name;
    }

    final void updatePayButton() {
        // 余额加代金券足够支付时，不显示支付渠道
        if (orderInfo.getBlance() + orderInfo.getTicketAmount() >= orderInfo.getPrice()) {
			payChannelLayout.setVisibility(View.GONE);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton
					.getLayoutParams();

			params.setMargins(0, resources
					.getDimensionPixelSize(ResourceUtil.getDimenId(context,
							"bbk_submitbtn_margin_top1")), 0, resources
					.getDimensionPixelSize(ResourceUtil.getDimenId(context,
							"bbk_submitbtn_margin_bottom1")));
			submitButton.setLayoutParams(params);

			labelText.setText(context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_paytype_title")));
			submitButton.setText(context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_next_step"))); // 显示
																				// 下一步
		} else {
			payChannelLayout.setVisibility(View.VISIBLE);

			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) submitButton
					.getLayoutParams();

			// 横屏
			if (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
				params.setMargins(0, resources.getDimensionPixelSize(ResourceUtil
						.getDimenId(context, "bbk_submitbtn_margin_top3")), 0,
						resources
								.getDimensionPixelSize(ResourceUtil.getDimenId(
										context, "bbk_submitbtn_margin_bottom3")));
			else
				params.setMargins(0, resources.getDimensionPixelSize(ResourceUtil
						.getDimenId(context, "bbk_submitbtn_margin_top2")), 0,
						resources
								.getDimensionPixelSize(ResourceUtil.getDimenId(
										context, "bbk_submitbtn_margin_bottom2")));

			submitButton.setLayoutParams(params);

			labelText.setText(context.getResources().getString(
					ResourceUtil.getStringId(context, "bbk_pay_recharge_title")));

			// The amount due uses vcoinBalance while the condition above uses orderInfo's balance;
			// InitialPayTask.show and handlePayResult keep the two equal.
			String strButton = String
					.format(context
							.getResources()
							.getString(
									ResourceUtil.getStringId(context,
											"bbk_recharge_and_pay")),
							String.valueOf(UtilTool
									.isRightMoveTwoBit(orderInfo.getPrice()
											- orderInfo.getTicketAmount()
											- Long.valueOf(vcoinBalance).longValue())));
			submitButton.setText(strButton); // 显示 充值并下一步
		}
	}

    /*
     * 按所选渠道发起支付或跳转充值
     */
    void doPayment() {
		try {
			if (OrderInfo.logOnOff)
				Log.d(TAG, "doPayment payment_type=" + paymentType + ",getTicketAmount="
						+ orderInfo.getTicketAmount() + ",getPrice=" + orderInfo.getPrice());

			// Records which channel was clicked for recharge; balance payments are not recorded
			// here.
			if (paymentType != null && !getString(ResourceUtil.getStringId(getApplication(),
					"bbk_vcoin_title")).equalsIgnoreCase(paymentType))
				PaymentUsageUtils.saveUsageData(PaymentActivity.this, "payorder_click_recharge",
						PaymentUsageUtils.getPayTypeByName(PaymentActivity.this, paymentType));

			// The coupon counts as changed ("1") when its code differs from the one the server
			// offered, which InitialPayTask saved. Keeping the offered code gives "0"; unchecking
			// the box gives "" against that code, so "1".
			if (orderInfo.getTicketCode().equals(UtilTool.getShprefsTicketCode(PaymentActivity.this)))
				orderInfo.setTicketHasChanged("0");
			else
				orderInfo.setTicketHasChanged("1");

			// Card and game-card payments open their own screens under request 4; the game-card
			// screen also gets the "gamecard" flag.
			if (getString(ResourceUtil.getStringId(getApplication(), "bbk_card"))
					.equalsIgnoreCase(paymentType)) {
				Intent intent = new Intent(PaymentActivity.this, CardActivity.class);
				intent.putExtra("orderInfo", orderInfo);
				startActivityForResult(intent, 4);
			} else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card"))
					.equalsIgnoreCase(paymentType)) {
				Intent intent = new Intent(PaymentActivity.this, JCardActivity.class);
				intent.putExtra("gamecard", true);
				intent.putExtra("orderInfo", orderInfo);
				startActivityForResult(intent, 4);
			} else if (!getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay"))
					.equalsIgnoreCase(paymentType)
					&& !getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay"))
							.equalsIgnoreCase(paymentType)
					&& !getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent"))
							.equalsIgnoreCase(paymentType)
					&& !getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin"))
							.equalsIgnoreCase(paymentType)) {
				// 余额支付
				if (getString(ResourceUtil.getStringId(getApplication(), "bbk_vcoin_title"))
						.equalsIgnoreCase(paymentType)) {
					// Balance payment: the gateway is kept so cancelPay can report a failure, and
					// its answer arrives in paymentHandler. A paymentType matching no branch
					// reaches this block but starts nothing.
					paymentGateway = new PaymentGW(PaymentActivity.this, paymentType);
					paymentGateway.payment(PaymentActivity.this, paymentHandler, orderInfo);
				}
			} else {
				// The four online channels go through the recharge screen with the shortfall. For
				// example price 1000, coupon 300 and balance 600 give a remainder of 100, set both
				// as remainder and remainderY, and the balance is synced into the order.
				Intent intent = new Intent(PaymentActivity.this, RechargeChoiceActivity.class);
				long remainder = orderInfo.getPrice() - Long.valueOf(ticketAmount)
						- Long.valueOf(vcoinBalance);
				orderInfo.setRemainderBlance(remainder);
				orderInfo.setRemainderBlanceY(remainder);
				orderInfo.setBlance(Long.valueOf(vcoinBalance));
				if (OrderInfo.logOnOff)
					Log.d(TAG, "doPayment ticketAmount=" + ticketAmount + ",remainder_blance="
							+ remainder + ",orderInfo=" + orderInfo + ",Long.valueOf(blance)="
							+ Long.valueOf(vcoinBalance));
				intent.putExtra("orderInfo", orderInfo);
				intent.putExtra("payment_type", paymentType);
				intent.putExtra("test", 11);
				startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
			}
		} catch (Exception e) {
			// Any exception while starting a payment, including a non-numeric amount string, ends
			// the order with "4000" and the system error text.
			Log.e(TAG, "occur exception in starting payment", e);
			e.printStackTrace();
			failForPay("4000",
					getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
		}
	}

    /**
     * 支付失败
     * @param result_code
     * @param pay_msg
     */
    public void failForPay(String result_code, String pay_msg) {
		// Failure bundle with the same keys as the success one but pay_result false; the outcome
		// is reported to paymentManager and the screen finishes with RESULT_CANCELED.
		Log.d(TAG, "failForPay pay_msg=" + pay_msg + ",rescode=" + result_code);

		Bundle b = new Bundle();
		b.putString("transNo", orderInfo.getTransNo());
		b.putString("result_code", result_code);
		b.putBoolean("pay_result", false);
		b.putString("pay_msg", pay_msg);

		paymentManager.payResult(orderInfo.getTransNo(), false, result_code,
			pay_msg, orderInfo.getPackageN());
		returnPayResult(Activity.RESULT_CANCELED, b);
	}

    /*
     * 获取游戏推广信息
     */
    public void getTips(OrderInfo orderInfo) {
		// Tips are asked for only when the last close time is more than a day (86400000 ms) away
		// from now in either direction. A close 3 hours ago skips the request; one 25 hours ago
		// sends it.
		try {
			// 以毫秒为单位 最近一次关闭账户推广的时间
			long lastCloseTime = accountManager.getPaytipsLastCloseTime();
			// 距上次关闭超过一天才请求推广信息
			if (Math.abs(System.currentTimeMillis() - lastCloseTime) <= 86400000L) {
	            Log.d(TAG, "lastCloseTime=" + lastCloseTime);
			} else {
				DeviceInfo info = new DeviceInfo(PaymentActivity.this);
				// 构选系统信息
				NameValuePair[] nameValuePairs = new NameValuePair[] {
						new BasicNameValuePair("version", "2.0.9"),
						new BasicNameValuePair("model", info.getDeviceModel()),
						new BasicNameValuePair("imei", info.getDeviceId()),
						new BasicNameValuePair("sdkVersion",
								info.getVersionNeme()),
						new BasicNameValuePair("appId", orderInfo.getAppId()),
						new BasicNameValuePair("packageName",
								orderInfo.getPackageN()),
						new BasicNameValuePair("uid", orderInfo.getUserId()),
						new BasicNameValuePair("orderAmount",
								String.valueOf(orderInfo.getPrice())) };

				// The request pairs are logged only when OrderInfo.logOnOff is on.
				if (OrderInfo.logOnOff) {
					for (int i = 0; i < nameValuePairs.length; i++)
						Log.e(TAG, "---------------nameValuePairs" + i + "="
								+ nameValuePairs[i]);
				}
				// 传递参数给异步线程获取游戏推广信息
				new GetTipsTask(
						this).execute(nameValuePairs);
			}
		} catch (Exception e) {
			Log.e(TAG, "getTips failed,error=" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
	}
    
    /*
     * 下单接口返回
     */
    public JSONObject initialPayPairs(OrderInfo orderInfo) {
		// Builds the order request: 23 pairs at fixed indexes, so the array size and the index
		// list must change together. The answer arrives in InitialPayTask; neither caller in this
		// class uses the returned value.
		try {
			DeviceInfo info = new DeviceInfo(PaymentActivity.this);

			NameValuePair[] nameValuePairs = new NameValuePair[23];

			nameValuePairs[0] = new BasicNameValuePair("version", "2.0.9");
			nameValuePairs[1] = new BasicNameValuePair("signMethod", "MD5");
			nameValuePairs[2] = new BasicNameValuePair("signature",
					orderInfo.getSignature());
			nameValuePairs[3] = new BasicNameValuePair("model",
					info.getDeviceModel());
			nameValuePairs[4] = new BasicNameValuePair("imei",
					info.getDeviceId());
			nameValuePairs[5] = new BasicNameValuePair("sdkVersion",
					info.getVersionNeme());
			nameValuePairs[6] = new BasicNameValuePair("appId",
					orderInfo.getAppId());
			nameValuePairs[7] = new BasicNameValuePair("packageName",
					orderInfo.getPackageN());
			nameValuePairs[8] = new BasicNameValuePair("uid",
					orderInfo.getUserId());
			nameValuePairs[9] = new BasicNameValuePair("orderNumber",
					orderInfo.getTransNo());
			nameValuePairs[10] = new BasicNameValuePair("orderAmount", ""
					+ orderInfo.getPrice());
			Log.d(TAG, "price=" + orderInfo.getPrice());
			nameValuePairs[11] = new BasicNameValuePair("blance",
					orderInfo.getGameBlance());
			nameValuePairs[12] = new BasicNameValuePair("vip",
					orderInfo.getVip());
			nameValuePairs[13] = new BasicNameValuePair("level", ""
					+ orderInfo.getLevel());
			nameValuePairs[14] = new BasicNameValuePair("party",
					orderInfo.getParty());
			nameValuePairs[15] = new BasicNameValuePair("roleId",
					orderInfo.getRoleId());
			nameValuePairs[16] = new BasicNameValuePair("roleName",
					orderInfo.getRoleName());
			nameValuePairs[17] = new BasicNameValuePair("serverName",
					orderInfo.getServerName());
			nameValuePairs[18] = new BasicNameValuePair("extInfo",
					orderInfo.getExtInfo());
			nameValuePairs[19] = new BasicNameValuePair("visitor",
					orderInfo.getVisitor());
			nameValuePairs[20] = new BasicNameValuePair("extuid",
					orderInfo.getExtuserId());
			nameValuePairs[21] = new BasicNameValuePair("origin",
					VivoMakeDiffUtil.getValOrigin(context));
			// useMode "00" sends test "0"; any other value sends "1".
			if (orderInfo.getUseMode().equals("00"))
				nameValuePairs[22] = new BasicNameValuePair("test", "0");
			else
				nameValuePairs[22] = new BasicNameValuePair("test", "1");

			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++)
					Log.e(TAG, "---------------nameValuePairs" + i + "="
							+ nameValuePairs[i]);
			}
			// 传递参数给异步线程获取可用充值方式
			new InitialPayTask(
					this).execute(nameValuePairs);
		} catch (Exception e) {
			Log.e(TAG, "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			throw e;
		}

		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 100 is the real-name form; whatever it returns, the order screen is then built.
		if (100 == requestCode)
			initViews();
		else {
			Animation anim = AnimationUtils.loadAnimation(context, ResourceUtil
					.getAnimId(context, "bbk_fade_in"));
			// Every other result first shows the dialog layout again with a fade-in.
			dialogLayout.setVisibility(View.VISIBLE);
			dialogLayout.startAnimation(anim);

			if (OrderInfo.logOnOff)
				Log.d(TAG, "onActivityResult， requestCode=" + requestCode
						+ ", resultCode=" + resultCode);
			// A cancelled more-channel list (result code 0) leaves everything as it was; every
			// other result, including the register (9) and result screen (6) requests, goes to
			// handlePayResult.
			if (requestCode == 2001)
				if (resultCode == 0)
					Log.d(TAG, "cancel from select more channel");
				else
					handlePayResult(requestCode, resultCode, data);
			else
				handlePayResult(requestCode, resultCode, data);
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Orientation is set before the views are built, which initViews reads for its landscape
		// margins.
		VivoMakeDiffUtil.setOritation(this);
		context = this;
		resources = context.getResources();

		controller = new PaymentActivityController(this);
		paymentManager = VivoPaymentManager
				.getInstance(getApplicationContext());
		accountManager = new BBKAccountManager(context);

		// With no order in the intent, an empty one is filled by the controller; if the controller
		// reports invalid conditions the order ends with "1000".
		orderInfo = getIntent().getParcelableExtra(
				"orderInfo");
		boolean conditionValid = true;
		if (orderInfo == null) {
			orderInfo = new OrderInfo();
			conditionValid = controller.detectPayConditions(orderInfo);
		}

		// Channels start empty until InitialPayTask.show fills them.
		channels = new ArrayList(); // init list data
		if (!conditionValid)
			failForPay("1000", getString(ResourceUtil
					.getStringId(getApplication(), "bbk_pay_invalid_param")));
		else {
			// The real-name check runs only when the account asks for it, the game is not exempted
			// in sParams, and no real-name info is stored for the main account. Otherwise the
			// screen is built at once.
			if (accountManager.getIsRealNameAuth()) {

				// 获取游戏是否需要触发实名认证标识
				Boolean isNotNeedShow = (Boolean) sParams.get(accountManager.getGamePackageName());
				if (isNotNeedShow == null) {
					isNotNeedShow = false;
				}
				Log.d(TAG, "isNotNeedShow = " + isNotNeedShow);

				// 游戏需要实名认证，判断本地密钥（数据）是否为空
				if (TextUtils.isEmpty(accountManager
						.getUserRealNameInfo(accountManager.getmainOpenId())) && !isNotNeedShow) {
					Context cx = context;
					if (payingDialog == null) {
						payingDialog = UtilTool.showProgress(
								cx,
								null,
								cx.getString(ResourceGetter
										.getStringResource(
												cx.getApplicationContext(),
												"bbk_initail_paying")), false,
								false);
					}
					// The check's answer goes to checkUserHandler, which dismisses the dialog and
					// builds the screen or opens the form.
					new CheckUserInfoManager(context, checkUserHandler, false)
							.checkUserInfo();
				} else
					initViews();
			} else
				initViews();
		}
	}

    /*
     * 处理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and cancels the order, which finishes the screen; other keys keep the
		// default handling.
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回
			result = true;
			cancelPay();
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}

    public void updateTicketChkBox() {
		// No coupon code unchecks the box; a code checks it and shows its amount through the
		// bbk_ticket_amount format.
		if (TextUtils.isEmpty(orderInfo.getTicketCode()))
			ticketCheckBox.setChecked(false);
		else {
			ticketCheckBox.setChecked(true);
			ticketAmountText.setText(String.format(context.getString(
					ResourceUtil.getStringId(getApplication(), 
							"bbk_ticket_amount")),
					UtilTool.isRightMoveTwoBit(orderInfo.getTicketAmount())));
		}
	}

    /**
     * Created with the activity and passed to the visitor notice in initViews.
     */
    private TempNoticeDialog.PositiveClickListener positiveListener = new VisitorPositiveListener(
			this);
    private TempNoticeDialog.CancelClickListener cancelListener = new VisitorCancelListener(
			this);

    /*
     * CheckUserInfo 获取用户实名状况
     */
    private Handler checkUserHandler = new CheckUserHandler(this);

    /**
     * Main-thread handler given to PaymentGW for the balance payment's answer.
     */
    Handler paymentHandler = new PaymentResultHandler(this);

    /** The payment server's order screen paths: the order with its channels, balance and coupon, and the tips. */
    static final String URL_INIT_PAY = "https://pay.payment.example/vcoin/initPay";
    /**
     * Used only by GetTipsTask; URL_INIT_PAY is used only by InitialPayTask.
     */
    static final String URL_PAY_TIPS = "https://pay.payment.example/vcoin/payTips";

    /** Request code of the V-coin result screen (PaySuccActivity). */
    static final int REQUEST_VCOIN_RESULT = 6;

    /**
     * Next step: with balance and coupon covering the price the order is paid with V-coin,
     * otherwise by the channel checked in the list.
     */
    static final class SubmitClickListener implements View.OnClickListener {
        private final PaymentActivity activity;

        SubmitClickListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            OrderInfo order = activity.orderInfo;
            // For example, with price 1000, balance 700 and coupon 300 the order is covered and
            // goes to balance payment; channelType then keeps its earlier value.
            if (order.getBlance() + order.getTicketAmount() >= order.getPrice()) {
                activity.paymentType = activity.getString(ResourceUtil.getStringId(
                        activity.getApplication(), "bbk_vcoin_title"));
            } else {
                // Before the order request answers, channelAdapter is null, so the type is 0, the
                // name is null and doPayment starts nothing.
                activity.channelType = activity.channelAdapter == null ? 0
                        : activity.channelAdapter.getSelectChannel();
                activity.paymentType = activity.getChannelName(activity.channelType);
            }
            activity.doPayment();
        }
    }

    /**
     * The coupon check box: unchecked pays without a coupon, checked takes the last chosen one back.
     */
    static final class TicketCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        private final PaymentActivity activity;

        TicketCheckedChangeListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking with no known last coupon (lastTicketCode null) falls to the else branch,
            // whose setChecked(false) runs this listener once more. The box ends unchecked with no
            // coupon.
            if (isChecked && activity.lastTicketCode != null) {
                activity.ticketCode = activity.lastTicketCode;
                activity.ticketAmount = activity.lastTicketAmount;
                activity.orderInfo.setTicketCode(activity.lastTicketCode);
                activity.orderInfo.setTicketAmount(Long.valueOf(activity.lastTicketAmount));
            } else {
                buttonView.setChecked(false);
                activity.ticketCode = "";
                activity.ticketAmount = "0";
                activity.orderInfo.setTicketCode("");
                activity.orderInfo.setTicketAmount(0L);
            }
            // The pay button and channel area are recomputed after every change, since the coupon
            // changes the amount due.
            activity.updatePayButton();
        }
    }

    /** Opens the coupon list; its answer comes back under request code TicketActivity.mBackResult. */
    static final class MyTicketClickListener implements View.OnClickListener {
        private final PaymentActivity activity;

        MyTicketClickListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, TicketActivity.class);
            intent.putExtra("orderInfo", activity.orderInfo);
            // The chosen coupon comes back through onActivityResult and handlePayResult.
            activity.startActivityForResult(intent, TicketActivity.mBackResult);
        }
    }

    /** Opens the list of all channels (request 2001). */
    static final class MoreChannelClickListener implements View.OnClickListener {
        private final PaymentActivity activity;

        MoreChannelClickListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // Works on a copy so the main list keeps its channels; one extra Channel initialized
            // with 1000 is appended at the end.
            ArrayList more = new ArrayList(activity.channels);
            Channel bottom = new Channel();
            bottom.init(1000);
            more.add(bottom);
            // The balance is synced into the order the list screen receives.
            activity.orderInfo.setBlance(Long.valueOf(activity.vcoinBalance));
            Intent intent = new Intent(activity, SelectMoreChannelActivity.class);
            intent.putParcelableArrayListExtra("channel", more);
            intent.putExtra("orderInfo", activity.orderInfo);
            activity.startActivityForResult(intent, 2001);
        }
    }

    /** Sends the order again after a failed load. */
    static final class RetryClickListener implements View.OnClickListener {
        private final PaymentActivity activity;

        RetryClickListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            try {
                // Sending the order again makes InitialPayTask's onPreExecute show the loading row
                // and hide the retry row.
                activity.initialPayPairs(activity.orderInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Closes the tips; they are not asked for again for a day. */
    static final class TipsCancelClickListener implements View.OnClickListener {
        private final PaymentActivity activity;

        TipsCancelClickListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.tipsLayout.setVisibility(View.GONE);
            // The close time is what getTips compares against before asking again.
            activity.accountManager.setPaytipsLastCloseTime(System.currentTimeMillis());
        }
    }

    /**
     * Asks for the game's tips (reply {"respCode":"200","type":..,"tips":".."}) and shows them.
     */
    static final class GetTipsTask extends AsyncTask<NameValuePair, Void, String> {
        private final PaymentActivity activity;

        GetTipsTask(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        protected String doInBackground(NameValuePair... params) {
            try {
                // Any exception is logged and becomes null, so no tips are shown.
                return new NetworkRequestAgent(activity).sendRequest(URL_PAY_TIPS, params);
            } catch (Exception e) {
                Log.e(TAG, "get tips failed,error=" + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Nothing is done without a reply or without bound views.
            if (result == null || activity.tipsLayout == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(result);
                String tips = json.optString(Constants.KEY_PAYTIPS_TIPS);
                // Tips are shown only with respCode "200" and non-empty tips; any other reply
                // hides the tips row.
                if ("200".equals(json.optString(Constants.RESP_PARAM_RESPCODE)) && !TextUtils.isEmpty(tips)) {
                    activity.tipsText.setText(tips);
                    activity.tipsLayout.setVisibility(View.VISIBLE);
                } else {
                    activity.tipsLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the order and shows what the server answers: the V-coin balance (balanceAmt), the
     * channels (payChannels: channel, type, desc), the offered coupon (ticketCode, ticketAmount),
     * the customer service text and whether usage is recorded. A failure shows the retry row.
     */
    static final class InitialPayTask extends AsyncTask<NameValuePair, Void, String> {
        private final PaymentActivity activity;

        InitialPayTask(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onPreExecute() {
            // While loading, only the loading row is visible.
            activity.loadingLayout.setVisibility(View.VISIBLE);
            activity.retryLayout.setVisibility(View.GONE);
            activity.layoutContent.setVisibility(View.GONE);
        }

        @Override
        protected String doInBackground(NameValuePair... params) {
            try {
                return new NetworkRequestAgent(activity).sendRequest(URL_INIT_PAY, params);
            } catch (Exception e) {
                Log.e(TAG, "initial pay failed,error=" + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The default error is the server-failure text, replaced by the server's respMsg when
            // one is given. A null reply, a non-"200" code, a parse error or an exception thrown
            // inside show all end in the retry row, with the content left hidden.
            activity.loadingLayout.setVisibility(View.GONE);
            String error = activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_msg_server_failed"));
            try {
                if (result != null) {
                    JSONObject json = new JSONObject(result);
                    if ("200".equals(json.optString(Constants.RESP_PARAM_RESPCODE))) {
                        show(json);
                        return;
                    }
                    if (!TextUtils.isEmpty(json.optString(Constants.RESP_PARAM_RESPMSG))) {
                        error = json.optString(Constants.RESP_PARAM_RESPMSG);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.errorText.setText(error);
            activity.retryLayout.setVisibility(View.VISIBLE);
        }

        private void show(JSONObject json) throws Exception {
            // A missing balance counts as 0 and is stored in both vcoinBalance and orderInfo,
            // which updatePayButton reads.
            long balance = json.optLong(Constants.RESP_PARAM_BALANCEAMT, 0);
            activity.vcoinBalance = String.valueOf(balance);
            activity.orderInfo.setBlance(balance);
            activity.balanceText.setText(String.format(activity.resources.getString(ResourceUtil.getStringId(
                    activity.context, "bbk_vcoin_balance")), UtilTool.isRightMoveTwoBit(balance)));

            // Stored in static OrderInfo fields, so they hold for the whole process and not only
            // this order.
            OrderInfo.custService = json.optString(Constants.RESP_PARAM_CUSTSERVICE);
            OrderInfo.vcoineventpoint = json.optBoolean(Constants.RESP_PARAM_VCOINEVENTPOINT, false);

            activity.channels = new ArrayList();
            JSONArray payChannels = json.optJSONArray(Constants.RESP_PARAM_PAYCHANNELS);
            int last = activity.accountManager.getLastSelectPayChannel();
            // Items whose channel id Channel.init rejects are skipped. The channel whose id equals
            // the last used one is checked.
            for (int i = 0; payChannels != null && i < payChannels.length(); i++) {
                JSONObject item = payChannels.getJSONObject(i);
                Channel channel = new Channel();
                if (channel.init(item.getInt(Constants.PAY_PARAM_CHANNEL))) {
                    channel.setActivityType(item.optInt(Constants.PAY_PARAM_CHANNEL_ACTION_TYPE));
                    channel.setActivityDesc(item.optString(Constants.PAY_PARAM_CHANNEL_ACTION_DESC));
                    channel.setCheck(channel.getId() == last);
                    activity.channels.add(channel);
                }
            }
            activity.channelAdapter = new ChannelAdapter(activity, activity.channels, ChannelAdapter.TYPE_PAY_CHANNEL);
            // The last channel paid with is checked; without one, the first.
            if (!activity.channels.isEmpty() && activity.channelAdapter.getSelectChannel() == 0) {
                ((Channel) activity.channels.get(0)).setCheck(true);
            }
            activity.channelList.setAdapter(activity.channelAdapter);

            String code = json.optString(Constants.PAY_PARAM_TICKETCODE);
            long amount = json.optLong("ticketAmount", 0);
            // The offered code is saved even when empty; doPayment compares against it to set
            // ticketHasChanged.
            UtilTool.setShprefsTicketCode(activity, code);
            // Only a non-empty code replaces the current and last coupon; an empty one leaves the
            // coupon fields unchanged.
            if (!TextUtils.isEmpty(code)) {
                activity.ticketCode = activity.lastTicketCode = code;
                activity.ticketAmount = activity.lastTicketAmount = String.valueOf(amount);
                activity.orderInfo.setTicketCode(code);
                activity.orderInfo.setTicketAmount(amount);
            }
            // The check box is set before the button, and the content is shown only once
            // everything is filled.
            activity.updateTicketChkBox();
            activity.updatePayButton();
            activity.layoutContent.setVisibility(View.VISIBLE);
        }
    }

    /** A visitor's notice, first button: make the visitor account a real one. */
    static final class VisitorPositiveListener implements TempNoticeDialog.PositiveClickListener {
        private final PaymentActivity activity;

        VisitorPositiveListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            Intent intent = new Intent(activity, RegisterActivity.class);
            intent.putExtra("visitor", true);
            // The register screen's answer comes back as request 9 and goes through
            // handlePayResult.
            activity.startActivityForResult(intent, 9);
        }
    }

    /** A visitor's notice, cancel: the payment is cancelled. */
    static final class VisitorCancelListener implements TempNoticeDialog.CancelClickListener {
        private final PaymentActivity activity;

        VisitorCancelListener(PaymentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick() {
            activity.cancelPay();
        }
    }

    /**
     * The real-name check's answer: a user with a name and ID card on record goes on to the order;
     * otherwise the real-name form opens (request 100, which then shows the order). A failed check
     * does not block the payment.
     */
    static final class CheckUserHandler extends Handler {
        private final PaymentActivity activity;

        CheckUserHandler(PaymentActivity activity) {
            // Bound to the main looper so handleMessage can touch views whatever thread sends the
            // check's answer.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The dialog is dismissed first, even when the screen is already finishing.
            activity.dismissPayingDialog();
            if (activity.isFinishing()) {
                return;
            }
            // Only a successful check is inspected. If either the name or the card is missing the
            // form opens, otherwise both are stored for the main account. Any other message builds
            // the screen directly.
            if (msg.what == CheckUserInfoManager.MSG_CHECK_USER_INFO_SUCCUSS) {
                String name = null;
                String card = null;
                try {
                    JSONObject info = new JSONObject((String) msg.obj);
                    name = info.optString("realName");
                    card = info.optString("idCard");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(card)) {
                    activity.startActivityForResult(new Intent(activity, VivoUserInfoActivity.class), 100);
                    return;
                }
                activity.accountManager.setUserRealNameInfo(activity.accountManager.getmainOpenId(), name, card);
            }
            activity.initViews();
        }
    }

    /**
     * The V-coin payment's answer ("text#code" in obj): a payment the server took or refused
     * (what 0 or 3) is shown by the result screen; any other failure ends the order at once.
     */
    static final class PaymentResultHandler extends Handler {
        private final PaymentActivity activity;

        PaymentResultHandler(PaymentActivity activity) {
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // The code follows the last '#', so a '#' inside the text is kept. For example
            // "Done#9000" gives code "9000" and text "Done"; "failed" gives code "4000" with text
            // "failed"; a null obj gives "4000" with empty text.
            String text = msg.obj == null ? "" : msg.obj.toString();
            int hash = text.lastIndexOf('#');
            String code = hash < 0 ? "4000" : text.substring(hash + 1);
            String message = hash < 0 ? text : text.substring(0, hash);
            // Codes and text matter only for a failure; whats 0 and 3 pass the order and the what
            // to the result screen, whose answer arrives under REQUEST_VCOIN_RESULT.
            if (msg.what == 0 || msg.what == 3) {
                Intent intent = new Intent(activity, PaySuccActivity.class);
                intent.putExtra("orderInfo", activity.orderInfo);
                intent.putExtra(Constants.PAY_PARAM_VCOINPAYRESULT, msg.what);
                activity.startActivityForResult(intent, REQUEST_VCOIN_RESULT);
            } else {
                activity.failForPay(code, message);
            }
        }
    }
}
