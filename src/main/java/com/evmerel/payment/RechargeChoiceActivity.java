/*
 * Collects an amount for a recharge, or for paying the rest of an order, through one external
 * payment channel and hands the order to PaymentGW with a handler that gets the channel's answer.
 * The mode comes from the static OrderInfo.mIsRecharge. In payment mode the amount field starts
 * from the order's remaining balance, and unless the intent's retry flag is set, payment starts at
 * once while autoPayStarted blocks the pay button for two seconds. The watcher, the amount buttons
 * and isAmountValid all share amountEditText, and startPayment writes that amount back into
 * orderInfo before paying. A confirmed payment, whether it comes from the handler or from
 * onActivityResult, opens DetectPayResultActivity, whose result is forwarded to this screen's
 * caller.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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

public class RechargeChoiceActivity extends BaseActivity {
    /**
     * Result code sent back on a back-key or title-button exit; SelectMoreChannelActivity also
     * uses this same value as its request code when it starts this screen.
     */
    public static int mRechargeResult = 15;
    private Context context;
    private Resources resources;
    OrderInfo orderInfo;
    String paymentType;
    /**
     * True from the automatic start in onCreate until AutoPaymentTask clears it 2000 ms later;
     * while it is set, SubmitClickListener ignores taps so a second payment does not start on top
     * of the automatic one.
     */
    boolean autoPayStarted = false;

    EditText amountEditText;
    private Button submitButton;
    private TextView titleLeftView;
    private TextView titleRightView;
    private TextView tipsView;
    private TextView amountView10;
    private TextView amountView50;
    private TextView amountView100;
    private TextView amountView500;
    private TextView amountView1000;
    private TextView amountView2000;

    private Intent intent;
    private PaymentGW paymentGateway;

    // return the order to the caller with the given result code and close
    final void returnPayResult(int result_code) {
        if (OrderInfo.logOnOff){
            Log.d("RechargeChoiceActivity", "returnPayResult result_code=" + result_code + ",orderInfo=" + orderInfo);
        }

        // Records an "amount_cancel" usage event, since every caller of this method is a back or
        // title-button exit.
        PaymentUsageUtils.saveUsageData(this, "amount_cancel", PaymentUsageUtils.getPayTypeByName(this,paymentType));
        // The result code is cleared so the caller gets the order back without a payment result.
        orderInfo.setResult_code(null);
        orderInfo.setBlance(orderInfo.getBlance());
        Intent intent = new Intent();
        intent.putExtra("orderInfo", orderInfo);
        // The caller receives the order under the "orderInfo" extra, with result_code as the
        // activity result.
        setResult(result_code, intent);
        finish();
    }

    private TextView.OnClickListener submitListener = new SubmitClickListener(this);
    private TextView.OnClickListener amountClickListener = new AmountClickListener(this);

    public void failForPay(String rescode, String pay_msg) {
        // Nothing here calls setResult, so the caller sees the Android default, RESULT_CANCELED
        // with no data.
        Log.d("RechargeChoiceActivity", "failForPay pay_msg=" + pay_msg + ",rescode=" + rescode);
        finish();
    }

    /**
     * Receives the channel's answer for the PaymentGW call made in startPayment.
     */
    private Handler paymentHandler = new PaymentResultHandler(this);
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("RechargeChoiceActivity", "onActivityResult requestCode=" + requestCode + ",resultCode=" + resultCode + ",data=" + data);
        // Two paths lead to the result screen: for the one request code checked below, one of its
        // two accepted result codes plus a "result_code" extra of "00", "01" or "03"; for any
        // other request code, a "pay_result" extra equal to "success" in any case. Null data and
        // every other answer leave this screen open.
        if (data != null) {
			String paymentResult = data.getExtras().getString("pay_result");
			if (requestCode == 262144) {
				if (resultCode == 458769
						|| resultCode == 458753) {
					String result_code = data.getExtras().getString("result_code");
					Log.d("RechargeChoiceActivity", "=======onActivityResult weixin result=" + result_code);
					if (result_code != null) {
						if (result_code.equals("00") || result_code.equals("01") || result_code.equals("03")) {
							Intent intentTo = new Intent(this,DetectPayResultActivity.class);
							// FLAG_ACTIVITY_FORWARD_RESULT makes DetectPayResultActivity answer
							// the activity that started this one, so this screen can finish at
							// once without losing the result.
							intentTo.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
							intentTo.putExtra("orderInfo", orderInfo);
							this.startActivity(intentTo);
							finish();
						}
					}

				}
			} else {
				if (paymentResult.equalsIgnoreCase("success")) {
					Intent intentTo = new Intent(this,DetectPayResultActivity.class);
					// Same hand-off as the first branch: the result screen answers this screen's
					// caller.
					intentTo.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					intentTo.putExtra("orderInfo", orderInfo);
					this.startActivity(intentTo);
					finish();
				}
			}
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(ResourceUtil.getDrawableId(getApplication(), "preference_background_color"));
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_vcoinchoice"));
        context = this;
        resources = context.getResources();
        intent = getIntent();
        // The caller must pass "orderInfo"; the rest of the screen reads it without a null check.
        orderInfo = (OrderInfo)intent.getParcelableExtra("orderInfo");
        paymentType = intent.getStringExtra("payment_type");
        int test = intent.getIntExtra("test",0);
        // retry only suppresses the automatic payment further down.
        boolean retry = intent.getBooleanExtra("retry",false);
        if (OrderInfo.logOnOff) {
            Log.d("retry", "retry =" + retry +",payment_type=" + paymentType +",test=" + test +",orderInfo=" + orderInfo);
        }
        amountView10 = (TextView) findViewById(ResourceUtil.getId(getApplication(),"widget10"));
        amountView50 = (TextView) findViewById(ResourceUtil.getId(getApplication(),"widget50"));
        amountView100 = (TextView) findViewById(ResourceUtil.getId(getApplication(),"widget100"));
        amountView500 = (TextView) findViewById(ResourceUtil.getId(getApplication(),"widget500"));
        amountView1000 = (TextView) findViewById(ResourceUtil.getId(getApplication(),"widget1000"));
        amountView2000 = (TextView) findViewById(ResourceUtil.getId(getApplication(),"widget2000"));
        titleLeftView = (TextView) findViewById(ResourceUtil.getId(getApplication(),"title_left"));
        titleRightView = (TextView) findViewById(ResourceUtil.getId(getApplication(),"title_right"));
        findViewById(ResourceUtil.getId(getApplication(),"submit_game_card"));

        amountEditText = (EditText)findViewById(ResourceUtil.getId(getApplication(), "inputamountedittext"));
        // The watcher is attached before the payment-mode prefill, and the submit button is found
        // before that prefill too, so the prefilled amount already updates the pay button.
        amountEditText.addTextChangedListener(new AmountTextWatcher(this));
        amountView10.setOnClickListener(amountClickListener);
        amountView50.setOnClickListener(amountClickListener);
        amountView100.setOnClickListener(amountClickListener);
        amountView500.setOnClickListener(amountClickListener);
        amountView1000.setOnClickListener(amountClickListener);
        amountView2000.setOnClickListener(amountClickListener);
        submitButton = (Button)findViewById(ResourceUtil.getId(getApplication(), "submit_game_card"));
        submitButton.setOnClickListener(submitListener);
        tipsView = (TextView) findViewById(ResourceUtil.getId(getApplication(),"tips_msgs"));
        // In payment mode the field is filled from the remaining balance.
        if (!OrderInfo.mIsRecharge) {
            String blance = String.valueOf(orderInfo.getRemainderBlance());
            amountEditText.setText(UtilTool.isRightMoveTwoBit(Long.valueOf(blance)));
        }
        // Places the cursor after the text, prefilled or empty.
        amountEditText.setSelection(amountEditText.length());

        if (OrderInfo.logOnOff) {
            Log.d("RechargeChoiceActivity", "RechargeChoiceActivity payment_type=" + paymentType + ",orderInfo=" + orderInfo);
        }
        if (!OrderInfo.mIsRecharge) {
            titleLeftView.setText(resources.getString(ResourceUtil.getStringId(getApplication(), "bbk_payment_title_left")));
        } else {
            titleLeftView.setText(resources.getString(ResourceUtil.getStringId(getApplication(), "bbk_recharge_title_left")));
        }
        // The right title comes from matching paymentType, case-insensitively, against four
        // channel names from string resources; no match leaves the layout's own text.
        if (getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(paymentType)) {
            titleRightView.setText(resources.getString(ResourceUtil.getStringId(getApplication(), "bbk_title_uppay")));
        } else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay")).equalsIgnoreCase(paymentType)){
            titleRightView.setText(resources.getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay")));
        } else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent")).equalsIgnoreCase(paymentType)){
            titleRightView.setText(resources.getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent")));
        } else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin")).equalsIgnoreCase(paymentType)){
            titleRightView.setText(resources.getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin")));
        }

        showTitleLeftButton(ResourceUtil.getStringId(getApplication(), "bbk_back"));
        // Both this title button and the hardware back key end in
        // returnPayResult(mRechargeResult).
        onTitleLeftButtonPressed(new TitleLeftClickListener(this));

        // Tips are shown only in payment mode.
        if (OrderInfo.mIsRecharge) {
            tipsView.setVisibility(View.GONE);
        } else {
            tipsView.setVisibility(View.VISIBLE);
        }
        // autoPayStarted is set before the payment starts and stays set for 2000 ms, so taps on
        // the pay button in that window do not start a second payment.
        if (!retry && !OrderInfo.mIsRecharge) {
            autoPayStarted = true;
            Timer timer = new Timer();
            timer.schedule(new AutoPaymentTask(this), 2000);// 2秒后执行TimeTask的run方法
            startPayment();
        }
        // An "amount_show" usage event is recorded each time the screen is created, in either
        // mode.
        PaymentUsageUtils.saveUsageData(this, "amount_show", PaymentUsageUtils.getPayTypeByName(this,paymentType));
    }
    
    /**
     * Called by onCreate in payment mode and by SubmitClickListener once isAmountValid passes; the
     * field text becomes the order's remaining balance through UtilTool.isLeftMoveTwoBit before a
     * new PaymentGW pays it.
     */
    final void startPayment() {
        try {
            String mText = amountEditText.getText().toString();
            // Only the channel matching "bbk_uppay" has this floor: "0.5" shows a toast and
            // returns, which also skips the "amount_submit" record at the end because the return
            // leaves from inside the try; text that is not a number throws and ends in the catch.
            if (getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(paymentType)){
                if (Double.valueOf(mText) < 1) {
                    String alert_text = "充值金额不能小于1元";
                    Toast.makeText(this, alert_text, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (OrderInfo.logOnOff) {
                Log.d("RechargeChoiceActivity", "doPayment mEditText.getText()=" + amountEditText.getText() +",mText=" + UtilTool.isLeftMoveTwoBit(mText)+ ",getRemainderBlance=" + orderInfo.getRemainderBlance());
            }
            // The amount in the field now overwrites the remaining balance, so an amount the user
            // edited is what PaymentGW receives.
            orderInfo.setRemainderBlance(UtilTool.isLeftMoveTwoBit(mText));
            // A new gateway is made on every call; its answer arrives on paymentHandler.
            paymentGateway = new PaymentGW(this, paymentType);
            paymentGateway.payment(this, paymentHandler, orderInfo);
        } catch (Exception e) {
            // Any failure, such as an unparsable amount, closes the screen through failForPay with
            // code 4000; the usage record below still runs afterwards.
            Log.e("RechargeChoiceActivity", "occur exception in starting payment", e);
            e.printStackTrace();
            failForPay("4000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
        }
        PaymentUsageUtils.saveUsageData(this, "amount_submit", PaymentUsageUtils.getPayTypeByName(this,paymentType));
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isBackClicked = false;
        // Back is consumed here and returns the order with mRechargeResult; every other key keeps
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnPayResult(mRechargeResult);
            isBackClicked = true;
        } else{
            isBackClicked = super.onKeyDown(keyCode, event);
        }
        return isBackClicked;
    }

    /** The largest amount one recharge takes, in yuan (the top amount button). */
    static final double MAX_RECHARGE_AMOUNT = 2000;

    /**
     * Whether the typed amount can be paid: a number above zero, and in recharge mode at least 1
     * and at most MAX_RECHARGE_AMOUNT yuan.
     */
    final boolean isAmountValid() {
        double amount;
        try {
            // Trimmed text is parsed; empty or non-numeric text throws and counts as invalid.
            amount = Double.valueOf(amountEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            return false;
        }
        // Recharge mode: "1" and "2000" pass, "0.99" and "2000.01" fail. Payment mode only needs
        // more than zero, so "0.01" passes and "0" fails.
        if (OrderInfo.mIsRecharge) {
            return amount >= 1 && amount <= MAX_RECHARGE_AMOUNT;
        }
        return amount > 0;
    }

    /** The pay button: an empty or out-of-range amount is refused with a toast. */
    static final class SubmitClickListener implements View.OnClickListener {
        private final RechargeChoiceActivity activity;

        SubmitClickListener(RechargeChoiceActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Taps are ignored during the two seconds after the automatic payment started in
            // onCreate.
            if (activity.autoPayStarted) {
                return;
            }
            // This repeats the watcher's check, so a tap reaches startPayment only with a valid
            // amount.
            if (!activity.isAmountValid()) {
                Toast.makeText(activity, activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_recharge_amount_range")), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.startPayment();
        }
    }

    /** An amount button puts its amount ("50元" gives 50) into the amount field. */
    static final class AmountClickListener implements View.OnClickListener {
        private final RechargeChoiceActivity activity;

        AmountClickListener(RechargeChoiceActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Everything but digits and dots is stripped, so "1000元" gives "1000"; a label with no
            // digits gives an empty field.
            String amount = ((TextView) v).getText().toString().replaceAll("[^0-9.]", "");
            // setText fires AmountTextWatcher, which updates the pay button for the new amount.
            activity.amountEditText.setText(amount);
            activity.amountEditText.setSelection(activity.amountEditText.length());
        }
    }

    /** Enables the pay button only while the typed amount is valid. */
    static final class AmountTextWatcher implements TextWatcher {
        private final RechargeChoiceActivity activity;

        AmountTextWatcher(RechargeChoiceActivity activity) {
            this.activity = activity;
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void afterTextChanged(Editable s) {
            // submitButton is assigned a few steps after this watcher is attached in onCreate, so
            // the guard covers any text change before that.
            if (activity.submitButton != null) {
                activity.submitButton.setEnabled(activity.isAmountValid());
            }
        }
    }

    /**
     * The channel's answer: what 0 (paid) opens the result polling, which answers this screen's
     * caller in its place; otherwise the answer's text ("text#code") is shown, and a failure
     * (what 1) ends the screen.
     */
    static final class PaymentResultHandler extends Handler {
        private final RechargeChoiceActivity activity;

        PaymentResultHandler(RechargeChoiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d("RechargeChoiceActivity", "payment result what=" + msg.what + ", obj=" + msg.obj);
            // Paid: the same hand-off as onActivityResult, with the result screen answering this
            // screen's caller through the forwarded result.
            if (msg.what == 0) {
                Intent intent = new Intent(activity, DetectPayResultActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                intent.putExtra("orderInfo", activity.orderInfo);
                activity.startActivity(intent);
                activity.finish();
                return;
            }
            // A null obj counts as empty text. Split at the last '#': "Failed#12" gives message
            // "Failed" and code "12", "a#b#7" gives "a#b" and "7", and text with no '#' is all
            // message with an empty code.
            String text = msg.obj == null ? "" : msg.obj.toString();
            int sharp = text.lastIndexOf('#');
            String message = sharp >= 0 ? text.substring(0, sharp) : text;
            String code = sharp >= 0 ? text.substring(sharp + 1) : "";
            // An empty message shows no toast.
            if (message.length() > 0) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            // Only what 1 ends the screen; any other non-zero what just shows the toast and leaves
            // the screen open.
            if (msg.what == 1) {
                activity.failForPay(code, message);
            }
        }
    }

    /** The title's back button. */
    static final class TitleLeftClickListener implements View.OnClickListener {
        private final RechargeChoiceActivity activity;

        TitleLeftClickListener(RechargeChoiceActivity activity) {
            this.activity = activity;
        }

        public void onClick(View v) {
            // Same exit as the hardware back key.
            activity.returnPayResult(mRechargeResult);
        }
    }

    /** Two seconds after the automatic start the pay button takes clicks again. */
    static final class AutoPaymentTask extends TimerTask {
        private final RechargeChoiceActivity activity;

        AutoPaymentTask(RechargeChoiceActivity activity) {
            this.activity = activity;
        }

        public void run() {
            // Runs on the Timer's own background thread, not the main thread; it only clears the
            // flag and touches no views.
            activity.autoPayStarted = false;
        }
    }
}
