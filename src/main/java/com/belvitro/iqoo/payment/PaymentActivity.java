/*
 * Runs one payment request from start to result. onCreate validates the order through
 * PaymentActivityController. It then either reads a cached real-name-auth setting or refreshes it
 * with GetRealNameAuthTask, and afterwards calls startPayment or a user-info check. startPayment
 * either hands the order straight to a PaymentGW when sPaymentType is non-zero, or shows a chooser
 * of five rows whose selected type is later paid through startSelectedPayment. The activity ends
 * through returnPayResult, which sets the result with a "pay_info" bundle and finishes; failures
 * go through failForPay, which also reports to the payment manager first.
 */
package com.belvitro.iqoo.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmerel.payment.payment.VivoPaymentManager;
import com.belvitro.iqoo.payment.model.DeviceInfo;
import com.belvitro.iqoo.payment.model.OrderInfo;
import com.belvitro.iqoo.payment.network.NetworkRequestAgent;
import com.belvitro.iqoo.payment.payment.PaymentGW;
import com.belvitro.iqoo.payment.util.Constants;
import com.belvitro.iqoo.payment.util.ResourceGetter;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.text.DecimalFormat;
import java.util.Timer;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentActivity extends BaseActivity
{

    /**
     * Passed to every PaymentGW.payment call, and also receives the delayed WEIXIN_PAY_UNLOGIN
     * message posted by onRestart.
     */
    Handler payHandler;
    PaymentGW paymentGateway;
    PaymentActivityController controller;
    Context context;
    ProgressDialog progressDialog;
    VivoPaymentManager paymentManager;
    private TextView orderTitleView;
    private TextView orderPriceView;
    private Bundle paymentParams;
    private View firstLayout;
    private View secondLayout;
    private View thirdLayout;
    private View fourthLayout;
    private View fifthLayout;
    TextView payTypeFirstView;
    TextView payTypeSecondView;
    TextView payTypeThirdView;
    TextView payTypeFourthView;
    TextView payTypeFifthView;
    private ImageView payIconFirstView;
    private ImageView payIconSecondView;
    private ImageView payIconThirdView;
    private ImageView payIconFourthView;
    private ImageView payIconFifthView;
    String selectedPayType;

    /**
     * Fields declared further down are set here rather than at their declarations, so the two
     * handlers and the update listener, all built around this activity, exist before onCreate
     * runs.
     */
    public PaymentActivity()
    {
        orderInfo = new OrderInfo();
        paying = false;
        lastClickTime = 0L;
        useWeixinPay = false;
        resumed = false;
        userInfoHandler = new UserInfoCheckHandler(this);
        updateListener = new UpdateCheckListener(this);
        payHandler = new PayResultHandler(this);
    }

    private boolean useWeixinPay;
    public static final int WEIXIN_PAY_UNLOGIN = 111;
    OrderInfo orderInfo;
    boolean paying;
    long lastClickTime;
    boolean resumed;
    Handler userInfoHandler;
    private VivoCkApkUpdateManager.OnCheckUpdateListener updateListener;
    /**
     * Static, so the value from the latest onCreate is shared by all instances and read again by
     * onRestart; 0 selects the chooser, while 1 and 2 pick a gateway directly in startPayment.
     */
    public static int sPaymentType;

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Log.d("PaymentActivity", "onCreate");
        context = this;
        // The controller has to exist before detectPayConditions runs and before startPayment asks
        // it for pay types.
        controller = new PaymentActivityController(this);
        paymentManager = VivoPaymentManager.getInstance(this);
        // Any exception inside the check counts as failure, which ends the activity below with
        // code 1000.
        boolean success = controller.detectPayConditions(orderInfo);
        // The intent must carry a "payment_params" bundle, because it is dereferenced on the next
        // line before the failure check.
        paymentParams = getIntent().getBundleExtra("payment_params");
        sPaymentType = paymentParams.getInt("mPaymentType", 0);
        if(!success)
        {
            failForPay("1000", getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_invalid_param")));
            return;
        }
        Context context = this.context;
        BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
        long realNameAuthTime = bbkAccountManager.getRealNameAuthTime();
        long lastTime = bbkAccountManager.getSingleDlgShowTime(bbkAccountManager.getGamePackageName());
        long currentTimeMillis = System.currentTimeMillis();
        long intervalTime = currentTimeMillis - lastTime;
        Log.d("PaymentActivity", "intervalTime = " + intervalTime + " lastTime = " + lastTime);
        // Real-name auth is looked at only when no dialog time is stored or at least 0x5265c00 ms
        // have passed since it; otherwise payment starts at once.
        if(lastTime == 0L || intervalTime >= 0x5265c00L)
        {
            Object aobj1[] = new Object[1];
            aobj1[0] = Long.valueOf(realNameAuthTime);
            Log.d("PaymentActivity", String.format("getIsRealNameAuthForSingle, time = %d", aobj1));
            // realNameAuthTime is the expiry written by GetRealNameAuthTask (the time of that
            // reply plus the server's intervalTime); once it has passed, the setting is fetched
            // again and the task decides how to continue.
            if(System.currentTimeMillis() > realNameAuthTime)
            {
                try
                {
                    initialRealNameAuthPairs(orderInfo);
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            } else
            if(bbkAccountManager.getIsRealNameAuthForSingle())
            {
                Log.d("PaymentActivity", "getIsRealNameAuthForSingle, isRealNameAuth = true isAlreadyAuth = "
                        + bbkAccountManager.getIsAlreadyAuthForSingle());
                // Cache still valid and the flag set: the user-info check runs first unless auth
                // already happened, with the progress dialog shown before CheckUserInfoManager
                // reports to userInfoHandler.
                if(bbkAccountManager.getIsAlreadyAuthForSingle())
                    startPayment();
                else
                {
                    showProgressDialog(this.context);
                    (new CheckUserInfoManager(this.context, userInfoHandler, true)).checkUserInfo();
                }
            } else
            {
                Log.d("PaymentActivity", "getIsRealNameAuthForSingle, isRealNameAuth = false");
                startPayment();
            }
        } else
        {
            startPayment();
        }
    }

    /**
     * Reached from onCreate, from GetRealNameAuthTask, and again from onActivityResult for request
     * code 100, so it can run more than once on one instance.
     */
    final void startPayment()
    {
label0:
        {
            // A non-zero type skips the chooser. 1 uses the bbk_weixin gateway and 2 the
            // bbk_alipay one. Any other value leaves paymentGateway as it was, so nothing is paid
            // if it is still null.
            if(sPaymentType != 0)
            {
                getWindow().setBackgroundDrawable(new ColorDrawable(301989887));
                int paymentType = paymentParams.getInt("mPaymentType");
                if(paymentType == 1)
                    paymentGateway = new PaymentGW((Activity)this, getResources().getString(ResourceGetter.getStringResource(this, "bbk_weixin")));
                else if(paymentType == 2)
                    paymentGateway = new PaymentGW((Activity)this, getResources().getString(ResourceGetter.getStringResource(this, "bbk_alipay")));
                if(paymentGateway != null)
                {
                    try
                    {
                        // Exceptions here are only logged, so the activity stays open without
                        // setting a result.
                        paymentGateway.payment((Activity)this, payHandler, orderInfo);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                break label0;
            }
            // Chooser path: inflates the list layout and wires each of the five rows to its own
            // click listener.
            setContentView(ResourceGetter.getLayoutResource(getApplication(), "bbk_activity_payment_s"));
            if(paymentParams != null)
                useWeixinPay = paymentParams.getBoolean("useWeixinPay");
            showTitleMessage(ResourceGetter.getStringResource(getApplication(), "bbk_paytype_title_s"));
            showTitleLeftButton(ResourceGetter.getStringResource(getApplication(), "bbk_back"));
            onTitleLeftButtonPressed(new BackButtonClickListener(this));
            orderTitleView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "order_title"));
            orderPriceView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "order_price"));
            payTypeFirstView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_first"));
            payTypeSecondView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_sec"));
            payTypeThirdView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_third"));
            payTypeFourthView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_four"));
            payTypeFifthView = (TextView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_type_five"));
            payIconFirstView = (ImageView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_first"));
            payIconSecondView = (ImageView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_sec"));
            payIconThirdView = (ImageView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_third"));
            payIconFourthView = (ImageView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_four"));
            payIconFifthView = (ImageView)findViewById(ResourceGetter.getIdResource(getApplication(), "pay_icon_five"));
            firstLayout = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_first"));
            firstLayout.setOnClickListener(new FirstPayTypeClickListener(this));
            secondLayout = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_sec"));
            secondLayout.setOnClickListener(new SecondPayTypeClickListener(this));
            thirdLayout = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_third"));
            thirdLayout.setOnClickListener(new ThirdPayTypeClickListener(this));
            fourthLayout = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_four"));
            fourthLayout.setOnClickListener(new FourthPayTypeClickListener(this));
            fifthLayout = findViewById(ResourceGetter.getIdResource(getApplication(), "pay_layout_five"));
            fifthLayout.setOnClickListener(new FifthPayTypeClickListener(this));
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            // A saved type is moved to the front of the controller's list so it shows in the first
            // row, e.g. items [A,B,C,D,E] with C saved become [C,A,B,D,E]; with nothing saved the
            // first listed type is used.
            selectedPayType = controller.loadPaymentType();
            if(selectedPayType != null)
                controller.updateSelectItem(selectedPayType, 1);
            else
                selectedPayType = controller.getPayType(0);
            // startSelectedPayment replaces this gateway with a new one for whatever
            // selectedPayType holds at that moment.
            paymentGateway = new PaymentGW(this, selectedPayType);
            String weixin = getString(ResourceGetter.getStringResource(getApplication(), "bbk_weixin"));
            // getPayType reads the possibly reordered list, while getPayIconId looks the label up
            // in the original channel order, so each icon stays with its label; the index passed
            // in is used only when the label is not found.
            String paytype0 = controller.getPayType(0);
            payTypeFirstView.setText(paytype0);
            payIconFirstView.setImageResource(controller.getPayIconId(paytype0, 0));
            // The WeChat row is removed unless the caller allowed it, whichever of
            // the five positions it lands in.
            if(!useWeixinPay && weixin.equals(paytype0))
                firstLayout.setVisibility(View.GONE);
            String paytype1 = controller.getPayType(1);
            payTypeSecondView.setText(paytype1);
            payIconSecondView.setImageResource(controller.getPayIconId(paytype1, 1));
            if(!useWeixinPay && weixin.equals(paytype1))
                secondLayout.setVisibility(View.GONE);
            String paytype2 = controller.getPayType(2);
            payTypeThirdView.setText(paytype2);
            payIconThirdView.setImageResource(controller.getPayIconId(paytype2, 2));
            if(!useWeixinPay && weixin.equals(paytype2))
                thirdLayout.setVisibility(View.GONE);
            String paytype3 = controller.getPayType(3);
            payTypeFourthView.setText(paytype3);
            payIconFourthView.setImageResource(controller.getPayIconId(paytype3, 3));
            if(!useWeixinPay && weixin.equals(paytype3))
                fourthLayout.setVisibility(View.GONE);
            String paytype4 = controller.getPayType(4);
            payTypeFifthView.setText(paytype4);
            payIconFifthView.setImageResource(controller.getPayIconId(paytype4, 4));
            if(!useWeixinPay && weixin.equals(paytype4))
                fifthLayout.setVisibility(View.GONE);
            orderTitleView.setText(orderInfo.getProductName());
            orderPriceView.setText(decimalFormat.format(orderInfo.getPrice()));
            Log.d("PaymentActivity1", "payment onCreate");
            VivoMakeDiffUtil.checkUpdate(this, updateListener);
        }
        Log.d("PaymentActivity1", "payment onCreate");
        VivoMakeDiffUtil.checkUpdate(this, updateListener);
    }

    /**
     * The bundle is wrapped under "pay_info" and the activity finishes; result code -1 is
     * RESULT_OK and 0 is RESULT_CANCELED.
     */
    final void returnPayResult(int result_code, Bundle data)
    {
        Log.d("PaymentActivity", "returnPayResult result_code=" + result_code);
        Intent intent = new Intent();
        intent.putExtra("pay_info", data);
        setResult(result_code, intent);
        finish();
    }

    public void onConfigurationChanged(Configuration paramConfiguration)
    {
        super.onConfigurationChanged(paramConfiguration);
    }

    /**
     * A dialog is created only when none is held, so repeated calls during the auth check show a
     * single dialog; dismissing clears the field so the next call makes a fresh one.
     */
    final void showProgressDialog(Context paramContext)
    {
        if(progressDialog == null)
            progressDialog = UtilTool.showProgress(paramContext, null, paramContext.getString(ResourceGetter.getStringResource(paramContext.getApplicationContext(), "bbk_initail_paying")), false, false);
    }

    static void dismissProgressDialog(PaymentActivity activity)
    {
        if(activity.progressDialog != null)
        {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * Always reports -1 (RESULT_OK) with the given data.
     */
    static void returnSuccessResult(PaymentActivity activity, int resultCode, Bundle data)
    {
        activity.returnPayResult(-1, data);
    }

    /**
     * Clears the paying flag, so startSelectedPayment accepts a new attempt.
     */
    static void resetPaying(PaymentActivity activity, boolean paying)
    {
        activity.paying = false;
    }

    /**
     * The gateway is told about the cancel first, then failForPay ends the activity with code
     * 6001.
     */
    final void cancelPayment()
    {
        if(paymentGateway != null)
            paymentGateway.failPayment(orderInfo, getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_cancel")));
        failForPay("6001", getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_cancel")));
    }

    /**
     * Every call stamps lastClickTime, accepted or not, so the gap is measured from the latest
     * click. E.g. clicks at 5000 and 5600 ms give 600 < 1000, so the second is rejected; a third
     * at 6400 is rejected too, being 800 after 5600.
     */
    static boolean checkClickInterval(PaymentActivity activity)
    {
        boolean allowed = true;
        if(System.currentTimeMillis() - activity.lastClickTime < 1000L)
        {
            allowed = false;
            Log.d("PaymentActivity", "click too fast");
        }
        activity.lastClickTime = System.currentTimeMillis();
        return allowed;
    }

    /**
     * The paying flag makes a second call return at once while one is in progress; PayingResetTask
     * is scheduled to run once after 1000 ms on a Timer thread.
     */
    static void startSelectedPayment(PaymentActivity activity)
    {
        if(activity.paying)
            return;
        new Timer().schedule(new PayingResetTask(activity), 1000L);
        activity.paying = true;
        try
        {
            // The type is saved before paying, so the next launch lists it first through
            // loadPaymentType and updateSelectItem.
            activity.controller.savePaymentType(activity.selectedPayType);
            activity.paymentGateway = new PaymentGW(activity, activity.selectedPayType);
            // The bbk_card_s type is collected in CardActivity, whose result comes back through
            // onActivityResult under request code 4; every other type goes to the gateway with
            // payHandler.
            if(activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_card_s")).equalsIgnoreCase(activity.selectedPayType))
            {
                Intent intent = new Intent(activity, CardActivity.class);
                intent.putExtra("orderInfo", activity.orderInfo);
                activity.startActivityForResult(intent, 4);
            } else
            {
                activity.paymentGateway.payment(activity, activity.payHandler, activity.orderInfo);
            }
        }
        catch(Exception e)
        {
            Log.e("PaymentActivity", "occur exception in starting payment", e);
            e.printStackTrace();
            // Any failure while starting ends the activity with code 4000.
            activity.failForPay("4000", activity.getString(ResourceGetter.getStringResource(activity.getApplication(), "bbk_pay_sys_error")));
        }
    }

    /**
     * Reports the failure to the payment manager with transaction number and package, then returns
     * a bundle with transNo, result_code, pay_result false and pay_msg under RESULT_CANCELED.
     */
    public void failForPay(String str1, String str2)
    {
        Log.d("PaymentActivity", "failForPay pay_msg=" + str2 + ",rescode=" + str1);
        Bundle data = new Bundle();
        data.putString("transNo", orderInfo.getTransNo());
        data.putString("result_code", str1);
        data.putBoolean("pay_result", false);
        data.putString("pay_msg", str2);
        paymentManager.singlePayResult(orderInfo.getTransNo(), false, str1, str2, orderInfo.getPackageN());
        returnPayResult(0, data);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean handled;
        // Back always cancels the payment and is consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            this.cancelPayment();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Builds seven device and package fields and starts GetRealNameAuthTask with them; the reply
     * is handled in onPostExecute and the value returned here stays null. Exceptions are logged
     * and rethrown, and onCreate only logs them, so the activity then stays open.
     */
    public JSONObject initialRealNameAuthPairs(OrderInfo orderInfo)
    {
        JSONObject jsonObject = null;
        try {
            DeviceInfo deviceInfo = new DeviceInfo(this);
            NameValuePair[] nameValuePairArray = new NameValuePair[] {
                    new BasicNameValuePair("version", "1.0.0"),
                    new BasicNameValuePair("model", deviceInfo.getDeviceModel()),
                    new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
                    new BasicNameValuePair("packageName", orderInfo.getPackageN()),
                    new BasicNameValuePair("emmcid", new BBKAccountManager(this.context).getEmmcId()),
                    new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(this.context)),
                    new BasicNameValuePair("sdkVersion", deviceInfo.getVersionNeme())
            };
            for(int i = 0; i < nameValuePairArray.length; i++) {
                Log.e("PaymentActivity", "---------------nameValuePairs" + i + "=" + nameValuePairArray[i]);
            }
            GetRealNameAuthTask task = new GetRealNameAuthTask(this);
            task.execute(nameValuePairArray);
        } catch (Exception e) {
            Log.e("PaymentActivity", "send initial payment failed,error=" + e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return jsonObject;
    }

    protected void onPause()
    {
        super.onPause();
        // resumed tracks whether the activity is in the foreground: false here, true in onResume.
        resumed = false;
    }

    protected void onResume()
    {
        super.onResume();
        resumed = true;
    }

    /**
     * For sPaymentType 1, coming back to this activity posts WEIXIN_PAY_UNLOGIN to payHandler
     * after 1000 ms.
     */
    protected void onRestart()
    {
        super.onRestart();
        Log.d("test", "onRestart");
        if(sPaymentType != 1)
            return;
        Message message = new Message();
        message.what = WEIXIN_PAY_UNLOGIN;
        payHandler.sendMessageDelayed(message, 1000L);
    }

    /**
     * Request code 100 restarts the payment flow; every other code is read as a payment outcome.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        if(requestCode != 100)
        {
            // No data means no outcome, and the activity stays open.
            if(intent == null)
                return;
            Bundle extras = intent.getExtras();
            String pay_result;
            Bundle data;
            String pay_code;
            String pay_msg;
            // A non-null intent must carry a pay_result string, since it is compared directly;
            // values other than success, fail and cancel are ignored.
            pay_result = extras.getString("pay_result");
            Log.d("PaymentActivity", "paytype[" + this.selectedPayType + "] result=" + pay_result);
            data = new Bundle();
            // Success reports code 9000 to the payment manager and then returns RESULT_OK.
            if(pay_result.equalsIgnoreCase("success"))
            {
                pay_code = "9000";
                pay_msg = getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_succ"));
                data.putString("transNo", this.orderInfo.getTransNo());
                data.putString("result_code", pay_code);
                data.putString("pay_msg", pay_msg);
                data.putBoolean("pay_result", true);
                this.paymentManager.singlePayResult(this.orderInfo.getTransNo(), true, pay_code, pay_msg, this.orderInfo.getPackageN());
                returnPayResult(-1, data);
            }
            else if(pay_result.equalsIgnoreCase("fail"))
            {
                getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_fail"));
                // Fail and cancel both end through failForPay with code 6002 and the message
                // Constants gives for 4006.
                failForPay("6002", Constants.getErrorMsg("4006"));
            }
            else if(pay_result.equalsIgnoreCase("cancel"))
            {
                getString(ResourceGetter.getStringResource(getApplication(), "bbk_pay_cancel"));
                failForPay("6002", Constants.getErrorMsg("4006"));
            }
            return;
        }
        startPayment();
    }

    /**
     * Static, holding the activity explicitly; all three callbacks work on that activity's dialog
     * and flow.
     */
    public static class GetRealNameAuthTask extends AsyncTask<NameValuePair, Void, String>
    {
    	private PaymentActivity activity;

    	protected GetRealNameAuthTask(PaymentActivity activity)
        {
            this.activity = activity;
        }

        /**
         * Runs off the main thread; any exception yields null, which onPostExecute treats like a
         * missing reply.
         */
        protected String doInBackground(NameValuePair[] paramArrayOfNameValuePair)
        {
            String str2 = "https://pay.service.example/pay/config";
            NetworkRequestAgent networkRequestAgent = new NetworkRequestAgent(this.activity);
            Log.d("PaymentActivity", "doInbackground, request_url = " + str2);
            String str3 = null;
            try {
    			str3 = networkRequestAgent.sendRequest(str2, paramArrayOfNameValuePair);
            } catch (Exception e) {
                e.printStackTrace();
    		}
            return str3;
        }

        protected void onPreExecute()
        {
            // Shows the same single progress dialog the user-info path uses; onPostExecute
            // dismisses it before deciding.
            activity.showProgressDialog(activity.context);
        }

        /**
         * Each branch ends in startPayment or a user-info check, so a null reply, a non-200
         * respCode or an unreadable body all fall back to paying.
         */
        protected void onPostExecute(String paramString)
        {
            Log.d("PaymentActivity", "onPostExcute, result = " + paramString);
            if(activity.progressDialog != null)
            {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
            if(paramString == null)
                activity.startPayment();
            else
            {
            	JSONObject o;
                try
                {
    			 	o = new JSONObject(paramString);
    			 	if("200".equals(o.getString("respCode")))
    				{
    				 	boolean flag = true;
    					// Only isRealNameAuth 1 sets the flag; a missing key raises JSONException
    					// and falls back to startPayment.
    					if(o.getInt("isRealNameAuth") != 1)
    						flag = false;
    					int delayTime = o.getInt("intervalTime");
    					BBKAccountManager bbkAccountManager = new BBKAccountManager(activity.context);
    					// intervalTime is in seconds, e.g. 3600 stores now plus 3,600,000 ms,
    					// which onCreate compares the clock against to decide whether to ask
    					// again.
    					bbkAccountManager.setRealNameAuthTime(System.currentTimeMillis() + (long)(delayTime * 1000));
    					bbkAccountManager.setIsRealNameAuthForSingle(flag);
    					Object aobj1[] = new Object[1];
    					aobj1[0] = Boolean.valueOf(flag);
    					Log.d("PaymentActivity", String.format("onPostExcute, isRealNameAuth = %b", aobj1));
    					// Same rule as the cached path in onCreate: a positive flag without prior
    					// auth needs the user-info check before paying.
    					if(flag && bbkAccountManager.getIsAlreadyAuthForSingle() == false)
    					{
    						activity.showProgressDialog(activity.context);
    						(new CheckUserInfoManager(activity.context, activity.userInfoHandler, true)).checkUserInfo();
    					}
    					else
    					{
    						activity.startPayment();
    					}
    				}
    				else
    				{
    					activity.startPayment();
    				}
    				return;
    			}
    			catch(JSONException jsonexception)
    			{
    				activity.startPayment();
    			}
    			return;
            }
        }
    }
}
