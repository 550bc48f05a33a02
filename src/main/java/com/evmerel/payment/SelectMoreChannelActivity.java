/*
 * Shows the order's offered payment channels in a list dialog and, on submit, routes the order to
 * the screen or gateway for the checked channel. onCreate reads the order and channel list from
 * the intent, sizes the dialog and shows the amount still due. ChannelSubmitClickListener stores
 * the checked channel id in resultCode and its pay type in payType, then doPayment branches on
 * payType: card screens, RechargeChoiceActivity for four external channels, or PaymentGW directly
 * for the vcoin type. Whatever a child screen returns, onActivityResult may remember the channel
 * through BBKAccountManager, then passes the data to this screen's caller and finishes.
 */
package com.evmerel.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.action.ChannelAdapter;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.payment.PaymentGW;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.evmerel.payment.provider.PaymentUsageUtils;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.util.ArrayList;

/**
 * Lets the user pick one of the offered payment channels for an order.
 */
public class SelectMoreChannelActivity extends BaseActivity {
    Context context;
    OrderInfo orderInfo = new OrderInfo();
    String payType;

    private PaymentActivityController paymentController;
    private BBKAccountManager accountManager;

    private TextView titleLabel;
    private LinearLayout loadingLayout;
    private LinearLayout channelListLayout;
    private RelativeLayout titleLayout;
    private RelativeLayout channelDialogLayout;
    private RelativeLayout submitLayout;
    private Button submitButton;

    private ListView channelListView;
    ChannelAdapter channelAdapter;
    private ArrayList channels;

    /**
     * Holds the checked channel id, not an activity result; onActivityResult's parameter of the
     * same name shadows it, hence this.resultCode there.
     */
    int resultCode = 0;

    /**
     * Gets the answers for direct vcoin payments started in doPayment.
     */
    Handler paymentHandler = new ChannelPaymentHandler(this); // for paying result

    private void saveChannelType(int paytype){
        Log.d("SelectMoreChannelActivity", "saveChannelType, paytype=" + paytype);
        // Id 0 is not stored, so an empty choice does not overwrite the remembered channel.
        if (paytype != 0) {
            accountManager.setLastSelectPayChannel(paytype);
        }
    }

    // return the result for paying
    final void finishWithResult(int result_code, String rescode, String pay_msg) {
        // The caller reads the status code under "result_code" and the text under "pay_msg";
        // result_code is the activity result, RESULT_OK or RESULT_CANCELED.
        Intent intent = new Intent();
        intent.putExtra("result_code", rescode);
        intent.putExtra("pay_msg", pay_msg);
        setResult(result_code, intent);
        finish();
    }

    // open the screen that handles the selected channel
    void doPayment() {
        try {
            if (OrderInfo.logOnOff) {
                Log.d("SelectMoreChannelActivity", "doPayment payment_type=" + payType + ",getTicketAmount=" + orderInfo.getTicketAmount() + ",getPrice=" + orderInfo.getPrice());
            }
            // Usage is recorded for every non-null pay type except the vcoin one.
            if (payType != null && !getString(ResourceUtil.getStringId(getApplication(), "bbk_vcoin_title")).equalsIgnoreCase(payType)) {
                PaymentUsageUtils.saveUsageData(context, "payorder_click_recharge", PaymentUsageUtils.getPayTypeByName(context, payType));
            }
            // ticketHasChanged becomes "0" when the order's ticket code matches the one UtilTool
            // returns, else "1"; a null ticket code throws and ends in the catch below.
            if (orderInfo.getTicketCode().equals(UtilTool.getShprefsTicketCode(context))) {
                orderInfo.setTicketHasChanged("0");
            } else {
                orderInfo.setTicketHasChanged("1");
            }
            // Branches compare payType with string resources case-insensitively; a null or
            // unmatched payType starts nothing and leaves the dialog open.
            if (getString(ResourceUtil.getStringId(getApplication(), "bbk_card")).equalsIgnoreCase(payType)) {
                Intent intent = new Intent(this, CardActivity.class);
                intent.putExtra("orderInfo", orderInfo);
                // Card and game-card screens share request code 4; onActivityResult compares
                // request codes only with TicketActivity.mBackResult.
                startActivityForResult(intent, 4);
            } else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_game_card")).equalsIgnoreCase(payType)) {
                Intent intent = new Intent(this, JCardActivity.class);
                intent.putExtra("gamecard", true);
                intent.putExtra("orderInfo", orderInfo);
                startActivityForResult(intent, 4);
            } else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_uppay")).equalsIgnoreCase(payType)
                    || getString(ResourceUtil.getStringId(getApplication(), "bbk_alipay")).equalsIgnoreCase(payType)
                    || getString(ResourceUtil.getStringId(getApplication(), "bbk_tencent")).equalsIgnoreCase(payType)
                    || getString(ResourceUtil.getStringId(getApplication(), "bbk_weixin")).equalsIgnoreCase(payType)) {
                Intent intent = new Intent(this, RechargeChoiceActivity.class);
                // Amount still due is price minus ticket amount minus balance, e.g. 1000 - "200" -
                // "300" = 500; both remainder fields start at that value, and
                // RechargeChoiceActivity prefills its amount field from it.
                long remainder = orderInfo.getPrice() - Long.valueOf(orderInfo.getTicketAmount()) - Long.valueOf(orderInfo.getBlance());
                orderInfo.setRemainderBlance(remainder);
                orderInfo.setRemainderBlanceY(remainder);
                intent.putExtra("orderInfo", orderInfo);
                intent.putExtra("payment_type", payType);
                // The "test" extra is only logged by RechargeChoiceActivity.
                intent.putExtra("test", 11);
                // A paid result comes back here from DetectPayResultActivity, because
                // RechargeChoiceActivity starts it with the result forwarded.
                startActivityForResult(intent, RechargeChoiceActivity.mRechargeResult);
            } else if (getString(ResourceUtil.getStringId(getApplication(), "bbk_vcoin_title")).equalsIgnoreCase(payType)) {
                // No child screen here: the answer goes to paymentHandler, which finishes this
                // screen itself.
                new PaymentGW(this, payType).payment(this, paymentHandler, orderInfo);
            }
        } catch (Exception e) {
            Log.e("SelectMoreChannelActivity", "occur exception in starting payment", e);
            e.printStackTrace();
            // Any exception, such as a non-numeric ticket amount or balance, ends the screen with
            // RESULT_CANCELED and code 4000.
            finishWithResult(RESULT_CANCELED, "4000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_sys_error")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("SelectMoreChannelActivity", "onActivityResult, resultCode=" + resultCode);
        Log.d("SelectMoreChannelActivity", "data=" + data);
        // With data, the channel is remembered when the "pay_result" bundle says success or fail,
        // in any case; other values or a missing bundle store nothing.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("pay_result");
            Log.d("SelectMoreChannelActivity", "pay_result=" + bundle);
            if (bundle != null) {
                if (bundle.getString("pay_result").equalsIgnoreCase("success")) {
                    saveChannelType(this.resultCode);
                } else if (bundle.getString("pay_result").equalsIgnoreCase("fail")) {
                    saveChannelType(this.resultCode);
                }
            }
        } else {
            // Without data, the channel is remembered only when the request code differs from
            // TicketActivity.mBackResult and the order already holds result code 9000.
            if (TicketActivity.mBackResult != requestCode) {
                if (orderInfo.getResult_code() != null && "9000".equals(orderInfo.getResult_code())) {
                    saveChannelType(this.resultCode);
                }
            }
        }
        // hand the returned data back to the caller
        setResult(RESULT_OK, data); 
        finish();
    }

    // read the order and channel list and build the channel dialog
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoMakeDiffUtil.setOritation(this);
        setContentView(ResourceUtil.getLayoutId(getApplication(), "bbk_activity_recharge"));
        Log.d("SelectMoreChannelActivity", "onCreate");
        context = this;
        accountManager = new BBKAccountManager(this);
        paymentController = new PaymentActivityController(this);
        VivoPaymentManager.getInstance(context);

        Intent intent = getIntent();
        // The channel list must be present: its size is read below without a null check.
        channels = intent.getParcelableArrayListExtra("channel");
        orderInfo = (OrderInfo)intent.getParcelableExtra("orderInfo");
        boolean validCondition = false;
        // Without an order, a fresh one is built and PaymentActivityController.detectPayConditions
        // decides whether the screen can go on; an order passed in is accepted as it is.
        if (orderInfo == null) {
            orderInfo = new OrderInfo();
            validCondition = paymentController.detectPayConditions(orderInfo);
        } else {
            validCondition = true;
        }
        if (!validCondition) {
            // finishWithResult only schedules the close, so the rest of onCreate still runs and
            // builds the views.
            finishWithResult(RESULT_OK, "1000", getString(ResourceUtil.getStringId(getApplication(), "bbk_pay_invalid_param")));
        }

        titleLabel = (TextView)findViewById(ResourceUtil.getId(getApplication(), "label_title"));
        loadingLayout = (LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "loading_layout"));
        channelListLayout = (LinearLayout)findViewById(ResourceUtil.getId(getApplication(), "channel_list_layout"));
        channelDialogLayout = (RelativeLayout)findViewById(ResourceUtil.getId(getApplication(), "dlg_channel_list"));
        titleLayout = (RelativeLayout)findViewById(ResourceUtil.getId(getApplication(), "title_layout"));
        submitLayout = (RelativeLayout)findViewById(ResourceUtil.getId(getApplication(), "layout_submit_btn"));
        findViewById(ResourceUtil.getId(getApplication(), "error_text"));
        ImageView backView = (ImageView)findViewById(ResourceUtil.getId(getApplication(), "btn_back"));
        submitButton = (Button)findViewById(ResourceUtil.getId(getApplication(), "btn_submit"));
        channelListView = (ListView)findViewById(ResourceUtil.getId(getApplication(), "channel_list"));

        titleLabel.setText(context.getResources().getString(ResourceUtil.getStringId(context,"bbk_title_select_paymethod")));
        // Same amount due as doPayment computes, shown through UtilTool.isRightMoveTwoBit inside
        // the submit button's text.
        String amount = String.valueOf(UtilTool.isRightMoveTwoBit(orderInfo.getPrice()-Long.valueOf(orderInfo.getTicketAmount())-Long.valueOf(orderInfo.getBlance())));
        String submitBtnMsg = String.format(context.getResources().getString(ResourceUtil.getStringId(context,"bbk_recharge_and_pay")), amount);
        submitButton.setText(submitBtnMsg);

        //设置一个自定义的适配器实例，把channels当做参数传给该适配器
        channelAdapter = new ChannelAdapter(context,channels, 3);
        //调用ListView的setAdapter方法，为ListView绑定适配器
        channelListView.setAdapter(channelAdapter);
        // With at most five entries (size - 1 <= 4) the dialog height becomes title plus list plus
        // submit heights, and larger lists keep the layout's height. The list part is item height
        // times entry count minus one pixel, so 4 entries at 100 px give 399.
        int maxCounts = 4;
        if (channels.size()-1 <= maxCounts) {//如果少于等于4个支付方式，修改channelDialogLayout高度适应
            RelativeLayout.LayoutParams titleLp = (RelativeLayout.LayoutParams)titleLayout.getLayoutParams();
            int titleHeight = titleLp.height;
            RelativeLayout.LayoutParams submitLp = (RelativeLayout.LayoutParams)submitLayout.getLayoutParams();
            int submitHeight = submitLp.height;
            int listViewHeight = context.getResources().getDimensionPixelSize(ResourceUtil.getDimenId(context, "bbk_channel_item_height")) * channels.size() - 1;
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)channelDialogLayout.getLayoutParams();
            layoutParams.height = titleHeight + listViewHeight + submitHeight;
        }
        // The loading view hides and the list shows only once the dialog is built.
        loadingLayout.setVisibility(View.GONE);
        channelListLayout.setVisibility(View.VISIBLE);

        backView.setOnClickListener(new BackClickListener(this));//返回上一层次
        submitButton.setOnClickListener(new ChannelSubmitClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A payment started here answers with "text#code": what 0 is paid, anything else is not.
     */
    static final class ChannelPaymentHandler extends Handler {
        private final SelectMoreChannelActivity activity;

        ChannelPaymentHandler(SelectMoreChannelActivity activity) {
            // Bound to the main looper, so finishWithResult runs on the UI thread whichever thread
            // posts the answer.
            super(Looper.getMainLooper());
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // Split at the last '#': "Done#1" gives message "Done" and code "1", and text with no
            // '#' is all message with code "4000". A what of 0 sends RESULT_OK with "9000" and
            // ignores the parsed code; any other what sends RESULT_CANCELED with the parsed code.
            String text = msg.obj == null ? "" : msg.obj.toString();
            int hash = text.lastIndexOf('#');
            String code = hash < 0 ? "4000" : text.substring(hash + 1);
            String message = hash < 0 ? text : text.substring(0, hash);
            if (msg.what == 0) {
                activity.finishWithResult(RESULT_OK, "9000", message);
            } else {
                activity.finishWithResult(RESULT_CANCELED, code, message);
            }
        }
    }

    /** Back: leaves without a choice (RESULT_CANCELED). */
    static final class BackClickListener implements View.OnClickListener {
        private final SelectMoreChannelActivity activity;

        BackClickListener(SelectMoreChannelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // No data is sent, so the caller gets no result_code or pay_msg.
            activity.finish();
        }
    }

    /** Pays by the checked channel. */
    static final class ChannelSubmitClickListener implements View.OnClickListener {
        private final SelectMoreChannelActivity activity;

        ChannelSubmitClickListener(SelectMoreChannelActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // resultCode must be set before doPayment so that onActivityResult can later remember
            // this channel; payType is derived from that id by UtilTool.
            activity.resultCode = activity.channelAdapter.getSelectChannel();
            activity.payType = UtilTool.getPayTypeByPayId(activity.context, activity.resultCode);
            activity.doPayment();
        }
    }
}
