/*
 * Lets the user finish registering the phone number or e-mail passed in the intent by entering a
 * verification code and a password, with a resend countdown on the get-code control. The static
 * helpers take the activity as their first argument and do the work: commitVerifyCode shows the
 * loading dialog and posts message 19 to VerifyCodeWorkerHandler on a lazily started
 * HandlerThread. requestSubRegister, requestSubAccountInfo and requestVerifyCode send requests
 * whose replies go to their own response handlers or to handler. cancelRegister saves the
 * remaining countdown and the current time through RegisterManager, and onCreate reads them back,
 * so reopening for the same account resumes the countdown.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.GetVerifyCodeManager;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.RegisterManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.model.MAccountInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements OnKeyListener so the loading dialog built in onCreateDialog routes its key presses to
 * onKey.
 */
public class PhoneRegisterCommitActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {

    public static final int REGIST_SUCCESS = 5;

    /**
     * Static, so it is shared by every instance and outlives the activity;
     * onVerifyCountDownFinished sets it to true.
     */
    public static boolean isfinished = false;
    /**
     * Intent extra keys: onCreate reads the account from USER_NAME and the mode from IS_EMAIL.
     */
    public static final String USER_NAME = "user_name";
    public static final String IS_EMAIL = "isEmail";
    public static final String TIME = "time";
    /**
     * Resolves a drawable id by name at run time through MResource instead of a generated R class.
     */
    private int getDrawableId(String value) {
        return MResource.getIdByName(this, "drawable", value);
    }

    /**
     * Verification-code widgets; the start and end labels sit in getVerifyCodeLayout, and
     * onVerifyCountDownFinished hides the start label and shows the end label.
     */
    EditText verifyCodeInput = null;
    EditText pwdInput = null;
    FrameLayout getVerifyCodeLayout = null;
    TextView getVerifyCodeStart = null;
    TextView getVerifyCodeEnd = null;
    /**
     * Receives GetVerifyCodeManager results from requestVerifyCode; commitVerifyCode recreates it
     * if it is null.
     */
    Handler handler = new UiMessageHandler(this, (byte) 0);
    private Resources resources = null;
    private Drawable errorDrawable = null;
    private Drawable passDrawable = null;
    /**
     * Phone number or e-mail from the USER_NAME extra; empty until onCreate runs, and null if the
     * intent lacks that extra, since getStringExtra returns null then.
     */
    String accountNumber = "";
    /**
     * Worker thread and its handler, created together on the first commitVerifyCode and quit in
     * onDestroy.
     */
    HandlerThread handlerThread = null;
    VerifyCodeWorkerHandler workerHandler = null;
    String authToken = null;
    private ImageView titleLeftBtn;
    private TextView titleView;
    private Button commitButton;
    /**
     * Set to true by markPcsCancelled; this class only logs it in returnResult.
     */
    boolean pcsCancelled = false;
    private LinearLayout titleLeftBtnLayout;
    private TextView showAccountLabel;
    Context context = this;
    /**
     * Selects the e-mail title, hint and label in onCreate and type 2 in requestVerifyCode.
     */
    boolean emailMode = false;
    boolean enabled = true;
    /**
     * Built in onCreate with countDownMillis and a 1000 ms tick; cancelRegister cancels it and
     * sets it to null.
     */
    CodeCountDownTimer countDownTimer = null;
    private LinearLayout switchSecretBtnLayout;
    ImageView switchSecretBtn;
    private RelativeLayout totalLayout;
    /**
     * Resend countdown length in milliseconds; onCreate may shorten it to what remains of an
     * earlier countdown for the same account.
     */
    long countDownMillis = 60000;
    private RegisterManager registerManager;
    boolean codeSent = false;
    String extraText = "";
    /**
     * Created near the end of onCreate, so the static helpers that read it must not run before
     * onCreate completes.
     */
    BBKAccountManager accountManager;
    /**
     * Remaining countdown for RegisterManager: read from it in seconds in onCreate, zeroed when
     * the countdown finishes, stored back as releaseTime / 1000 by cancelRegister.
     */
    long releaseTime;
    /**
     * Trimmed password set by requestSubRegister and put into the result bundle by returnResult.
     */
    String password;
    ReportFirstLoginManager reportFirstLoginManager;

    /**
     * dismissDialog throws IllegalArgumentException for an id that was never shown; catching it
     * lets callers dismiss without checking whether the dialog is up.
     */
    private void dismissDialogSafely(int id) {
        try {
            dismissDialog(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Skips showDialog while the activity is finishing, so a late callback does not open a dialog
     * on a closing screen.
     */
    final void showDialogIfActive(int id) {
        if (!this.isFinishing()) {
            showDialog(id);
        }
    }

    static void showNetworkErrorDialog(PhoneRegisterCommitActivity activity, int id) {
        activity.showDialogIfActive(100);
    }

    /**
     * Ends the resend countdown: zeroes releaseTime so a later cancelRegister stores no remaining
     * time, swaps the start label for the end label showing the find-again text, restores the
     * button background and makes the layout clickable again.
     */
    static void onVerifyCountDownFinished(PhoneRegisterCommitActivity activity) {
        isfinished = true;
        activity.releaseTime = 0L;
        String text = activity.getResources()
                .getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_find_verify_code_again"));
        activity.getVerifyCodeEnd.setText(text);
        activity.getVerifyCodeStart.setVisibility(View.GONE);
        activity.getVerifyCodeEnd.setVisibility(View.VISIBLE);
        activity.getVerifyCodeLayout.setBackgroundResource(activity.getDrawableId("vivo_register_other_button"));
        activity.getVerifyCodeLayout.setClickable(true);
    }

    static void dismissLoadingDialog(PhoneRegisterCommitActivity activity, int id) {
        activity.dismissDialogSafely(0);
    }

    static void resetCountDownMillis(PhoneRegisterCommitActivity activity, long millis) {
        activity.countDownMillis = 60000L;
    }

    static void markPcsCancelled(PhoneRegisterCommitActivity activity, boolean cancelled) {
        activity.pcsCancelled = true;
    }

    static int drawableIdOf(PhoneRegisterCommitActivity activity, String name) {
        return activity.getDrawableId(name);
    }

    /**
     * When NetworkUtilities reports connection type 0 it shows dialog 100 and posts nothing;
     * otherwise it shows loading dialog 0 first, then posts message 19, so the dialog is already
     * up while the worker thread runs.
     */
    static void commitVerifyCode(PhoneRegisterCommitActivity activity, int what) {
        // The worker thread is created lazily on the first commit
        if (activity.handlerThread == null) {
            activity.handlerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            activity.handlerThread.start();
            activity.workerHandler = new VerifyCodeWorkerHandler(activity, activity.handlerThread.getLooper());
        }
        if (activity.handler == null) {
            activity.handler = new UiMessageHandler(activity, (byte) 0);
        }
        if (NetworkUtilities.getConnectionType(activity) == 0) {
            activity.showDialogIfActive(100);
        } else {
            activity.showDialogIfActive(0);
            activity.workerHandler.sendEmptyMessage(19);
        }
    }

    /**
     * Sends the account, the MD5 of the trimmed password with e set to 1, the trimmed code and, if
     * found, a temporary uuid to the sub-register URL; RegisterResponseHandler2 gets the reply and
     * the same params map is returned.
     */
    static Map requestSubRegister(PhoneRegisterCommitActivity activity) {
        activity.password = activity.pwdInput.getEditableText().toString().trim();
        String code = activity.verifyCodeInput.getEditableText().toString().trim();
        HashMap params = new HashMap();
        params.put("account", activity.accountNumber);
        String md5Pwd = MD5.encode32(activity.password);
        VivoLog.e("-----------password encoded");
        params.put("e", "1");
        params.put("pwd", md5Pwd);
        params.put("code", code);
        // The uuid comes from the account manager first and falls back to the stored temporary
        // account row read with queryKeys.
        String tempUuid = activity.accountManager.getTempUuid();
        if (TextUtils.isEmpty(tempUuid)) {
            MAccountInfo info = FunctionUtils.queryOneTemp(activity.queryKeys, activity.context);
            Log.d("PhoneRegisterCommitActivity", "-----------MAccountInfo----------: " + info);
            tempUuid = info.getUuid();
        }
        Log.d("PhoneRegisterCommitActivity", "********LocalUUID, uuid=" + tempUuid);
        // uuid is sent only when one of the two sources gave a non-empty value.
        if (!TextUtils.isEmpty(tempUuid)) {
            params.put("uuid", tempUuid);
        }
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendGreneralInfomation(false);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_REGISTE_SUBREGFORSDK_URL, null, params, 0, 0, null,
                new RegisterResponseHandler2(activity, (byte) 0));
        return params;
    }

    /**
     * Asks for the sub-account info of the current account: with no stored password it sends the
     * token as tk, otherwise the MD5 of the password with e set to 1, never both.
     * AccountInfoResponseHandler gets the reply.
     */
    static Map requestSubAccountInfo(PhoneRegisterCommitActivity activity) {
        Log.d("PhoneRegisterCommitActivity", "getAccountInfo()");
        HashMap params = new HashMap();
        params.put("userid", activity.accountManager.getAccountId());
        if (TextUtils.isEmpty(activity.accountManager.getPassword())) {
            params.put("tk", activity.accountManager.getToken());
        } else {
            String accountPassword = activity.accountManager.getPassword();
            String md5Pwd = MD5.encode32(accountPassword);
            VivoLog.e("-----------pwd encoded");
            params.put("pwd", md5Pwd);
            params.put("e", "1");
        }
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, params, 0, 0, null,
                new AccountInfoResponseHandler(activity, (byte) 0));
        return params;
    }

    /**
     * Dismisses loading dialog 0, doing nothing if it was never shown.
     */
    static void hideLoadingDialog(PhoneRegisterCommitActivity activity) {
        activity.dismissDialogSafely(0);
    }

    /**
     * Opens a TempNoticeDialog of type 2 with the masked account number from getSecretAccount; its
     * positive button goes to positiveClickListener.
     */
    static void showTempNoticeDialog(PhoneRegisterCommitActivity activity) {
        String secretAccount = FunctionUtils.getSecretAccount(activity.accountManager.getAccountNum());
        new TempNoticeDialog(activity.context, 2, activity.positiveClickListener, secretAccount).show();
    }

    /**
     * With an empty or null account it shows a short toast and sends nothing; otherwise
     * GetVerifyCodeManager requests a code and reports back through handler.
     */
    static void requestVerifyCode(PhoneRegisterCommitActivity activity) {
        if (!TextUtils.isEmpty(activity.accountNumber)) {
            HashMap params = new HashMap();
            // type 2 for e-mail, 1 for phone
            params.put("type", String.valueOf(activity.emailMode ? 2 : 1));
            params.put("account", activity.accountNumber);
            new GetVerifyCodeManager(activity.context, activity.handler).getVerifyCode(params);
        } else {
            Toast.makeText(activity.context, "\u8d26\u53f7\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
        }
    }

    Map requestParams;
    // Columns read when looking up the temporary account
    String[] queryKeys = new String[] { 
            "name", "openid", "vivoToken", "id", "pacakgefrom", "visitor", "uuid", 
            "time", "pwd",
    };

    TempNoticeDialog.PositiveClickListener positiveClickListener = new RegisterCommitPositiveListener(this);

    /**
     * Called when the register activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("PhoneRegisterCommitActivity", "***********************onCreate***********************");
        int r_layout = MResource.getIdByName(getApplication(), "layout", "vivo_phone_register_commit_layout");
        setContentView(r_layout);
        // The SMS receiver registered here is unregistered in onDestroy; the two calls must stay
        // paired, because unregisterReceiver throws for a receiver that is not registered.
        IntentFilter it = new IntentFilter();
        it.addAction("android.provider.Telephony.SMS_RECEIVED");
        registerReceiver(smsReceiver, it);
        registerManager = new RegisterManager(this);
        Intent intent = getIntent();
        if (intent != null) {
            accountNumber = intent.getStringExtra(USER_NAME);
            emailMode = intent.getBooleanExtra(IS_EMAIL, false);
        }
        VivoLog.e("PhoneRegisterCommitActivity", " mAccountNumber: " + accountNumber + " isEmail: " + emailMode);
        if (!TextUtils.isEmpty(accountNumber)) {
            releaseTime = registerManager.getTimeByUser(accountNumber);
            long lastTime = registerManager.getUserSysTime(accountNumber);
            long reduceTime = 0;
            reduceTime = (System.currentTimeMillis() - lastTime) / 1000L;
            VivoLog.e("PhoneRegisterCommitActivity", " releaseTime: " + releaseTime
                    + " systime:" + (new Date(System.currentTimeMillis()).toString()) + " lastsystim:" + new Date(lastTime).toString() + " offTime: " + reduceTime + " indexTime:" + countDownMillis);
            // Example: a saved releaseTime of 45 with reduceTime 15 gives (45 - 15) * 1000 = 30000
            // ms; with 50 seconds elapsed, or nothing saved, the full 60000 ms is used.
            if (reduceTime < releaseTime) {
                countDownMillis = (releaseTime - reduceTime) * 1000L;
            } else {
                countDownMillis = 60000;
            }
            VivoLog.e("PhoneRegisterCommitActivity", " indexTime:" + countDownMillis);

        }
        totalLayout = (RelativeLayout)findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
        totalLayout.setOnTouchListener(hideKeyboradListener);
        switchSecretBtn = (ImageView)findViewById(MResource.getIdByName(getApplication(), "id", "switch_secret_btn"));
        switchSecretBtnLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "switch_secret_btn_layout"));
        commitButton = (Button)findViewById(MResource.getIdByName(getApplication(), "id", "commit_register_btn"));
        TextView pwdRegLabel = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "vivo_reg_pwd_label"));
        
        pwdInput = (EditText)findViewById(MResource.getIdByName(getApplication(), "id", "pwd_input"));
        pwdInput.addTextChangedListener(new RegisterColorTextWatcher(PhoneRegisterCommitActivity.this, pwdRegLabel));
        switchSecretBtn.setBackgroundResource(getDrawableId("vivo_show_pwd_check_off"));
        // Password variation with the text class hides the typed characters, matching the
        // show-password toggle's off image set just above.
        pwdInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);

        TextView userNameLabel = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "account_num_label"));
        verifyCodeInput = (EditText)findViewById(MResource.getIdByName(getApplication(), "id", "phone_num_verify_input"));
        verifyCodeInput.addTextChangedListener(new CodeLengthTextWatcher(PhoneRegisterCommitActivity.this, userNameLabel));

        /*---------------------------Widget Initialization-----------------------------*/

        // Get TextView
        showAccountLabel = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "show_accout_label"));
        titleView = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "vivo_title"));

        switchSecretBtnLayout.setOnClickListener(new PasswordToggleListener(PhoneRegisterCommitActivity.this));
        if (emailMode) {
            titleView.setText(MResource.getIdByName(this, "string", "vivo_account_registe_email"));
            verifyCodeInput.setHint(MResource.getIdByName(this, "string", "vivo_email_verify"));
            if (!TextUtils.isEmpty(accountNumber)) {
                // E-mail addresses longer than 20 characters are shown masked by getSecretAccount;
                // shorter ones and phone numbers are shown in full.
                if (accountNumber.length() > 20) {
                    showAccountLabel.setText(context.getString(MResource.getIdByName(this, "string", "vivo_has_send_msg_to_email"),
                            FunctionUtils.getSecretAccount(accountNumber)));
                } else {
                    showAccountLabel.setText(context.getString(MResource.getIdByName(this, "string", "vivo_has_send_msg_to_email"), accountNumber));
                }
            }

        } else {
            titleView.setText(MResource.getIdByName(this, "string", "vivo_account_registe_phone"));
            verifyCodeInput.setHint(MResource.getIdByName(this, "string", "vivo_phone_num_verify"));
            if (!TextUtils.isEmpty(accountNumber)) {
                showAccountLabel.setText(context.getString(MResource.getIdByName(this, "string", "vivo_has_send_msg_to_phone"), accountNumber));
            }
        }
        getVerifyCodeLayout = (FrameLayout)findViewById(MResource.getIdByName(getApplication(), "id", "get_verify_code_layout"));
        getVerifyCodeStart = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "get_verify_code_start"));
        getVerifyCodeEnd = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "get_verify_code_end"));
        getVerifyCodeLayout.setOnClickListener(new SendCodeClickListener(this));

        titleLeftBtnLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
        titleLeftBtn = (ImageView)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        titleLeftBtn.setOnClickListener(new SubmitClickListener2(PhoneRegisterCommitActivity.this));
        titleLeftBtnLayout.setOnClickListener(new TitleLeftLayoutClickListener(PhoneRegisterCommitActivity.this));

        commitButton.setOnClickListener(new CommitClickListener(PhoneRegisterCommitActivity.this));

        resources = getResources();

        errorDrawable = resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(), errorDrawable.getIntrinsicHeight());
        passDrawable = resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
        passDrawable.setBounds(0, 0, passDrawable.getIntrinsicWidth(), passDrawable.getIntrinsicHeight());
        // The timer is built only after countDownMillis has been settled above and is started
        // here, so the countdown runs from the moment the screen opens.
        countDownTimer = new CodeCountDownTimer(this, countDownMillis, 1000L);
        accountManager = new BBKAccountManager(this);
        VivoAccountManager.getInstance(this.getApplicationContext());
        countDownTimer.start();
        reportFirstLoginManager = new ReportFirstLoginManager(context);
    }

    /**
     * Copies each entry with a non-null key into the result bundle as a string, then sets account
     * to accountNumber, replaces the map's pwd with the password field and adds authtoken. It only
     * records RESULT_OK with setResult; finishing is left to the caller.
     */
    public void returnResult(Map requestParams) {
        Intent i = new Intent();
        Bundle b= new Bundle();
        Iterator<Map.Entry<String, String>> itParams = requestParams.entrySet().iterator();
        while (itParams.hasNext()) {
            Map.Entry<String, String> tParams = itParams.next();
            String key = tParams.getKey();
            String value = tParams.getValue();
            if (key!=null) {
                b.putString(key, value);
            }
        }
        b.putString("account", accountNumber);
        b.putString("pwd", this.password );
        b.putString("authtoken", this.authToken );
        i.putExtras(b);
        Log.d("PhoneRegisterCommitActivity", "pcsCancle=" + pcsCancelled);
        setResult(Activity.RESULT_OK, i);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelRegister();
    }

    /**
     * Stops the timer and stores the remaining seconds with the current wall-clock time for this
     * account, which onCreate later reads to resume the countdown; result 0 equals
     * RESULT_CANCELED.
     */
    final void cancelRegister() {
        
        countDownTimer.cancel();
        countDownTimer = null;
        registerManager.setUserAndTime(accountNumber, releaseTime / 1000L);
        registerManager.setUserSysTime(accountNumber, System.currentTimeMillis());
        setResult(0);
        finish();
    }

    /**
     * Request 0 with RESULT_OK forwards data and finishes, unless the fromaddsubaccount extra is
     * "1"; then it saves account and pwd from data and opens LoginActivity instead. Request 1
     * forwards data on RESULT_OK, forwards code 20 without data and only finishes on 21; other
     * codes leave the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        final String TAG = "PhoneRegisterCommitActivity";
        Log.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        switch (requestCode) {
        case 0:
            String isFromAddSubAccount = getIntent().getStringExtra("fromaddsubaccount");
            if (resultCode == Activity.RESULT_OK && (TextUtils.isEmpty(isFromAddSubAccount) || !isFromAddSubAccount.equals("1"))) {
                setResult(Activity.RESULT_OK, data);
                finish();

            } else if (resultCode == Activity.RESULT_OK && !TextUtils.isEmpty(isFromAddSubAccount) && isFromAddSubAccount.equals("1")) {
                String name = data.getStringExtra("account");
                String pwd = data.getStringExtra("pwd");
                accountManager.saveAccount(name, pwd,null);
                Intent intent2Login = new Intent(context, LoginActivity.class);
                startActivity(intent2Login);
                finish();
            }
            break;
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, data);
                finish();
            } else if (resultCode == 20) {
                setResult(20);
                finish();
            }else if(resultCode == 21){
                finish();
            }
            break;
        default:
            Log.e(TAG, "Unsupport type");
            break;
        }
    }

    /**
     * Id 0 returns a VivoProgressDialog with this activity as key listener, so back presses on it
     * reach onKey. For id 100, DialogUtil.createDialog is called, and then, as for any other id,
     * the result of super.onCreateDialog is returned.
     */
    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        switch (id) {
        case 0:
            String loading = getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string"));
            dialog = new VivoProgressDialog(this, loading);
            ((Dialog) dialog).setOnKeyListener(this);
            return dialog;
        case 100:
            DialogUtil diaUtil = new DialogUtil(this, this);
            diaUtil.createDialog(100);
            break;
        default:
            Log.d("PhoneRegisterCommitActivity", "Unsupport type");
            break;
        }
        dialog = super.onCreateDialog(id, args);
        return dialog;
    }

    /**
     * Quits the worker looper so its thread ends, then cancels the first-login report and
     * unregisters the SMS receiver registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        VivoLog.e("PhoneRegisterCommitActivity", "---------------onDestroy()-------------");
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        reportFirstLoginManager.cancelReportFirstLogin();
        unregisterReceiver(smsReceiver);
    }
    /**
     * Back on the loading dialog sets RESULT_CANCELED and returns true, which consumes the key so
     * the dialog does not handle it; other keys return false for default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        boolean isResponsed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_CANCELED);
            isResponsed = true;
            Log.d("PhoneRegisterCommitActivity", "onKey,keyCode=" + keyCode);
        }

        return isResponsed;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        VivoLog.e("PhoneRegisterCommitActivity", "---------------onStop()-------------");
    }
    /**
     * Created with the instance, before onCreate runs, so it already exists when onCreate
     * registers it.
     */
    public BroadcastReceiver smsReceiver = new SmsCodeReceiver2(PhoneRegisterCommitActivity.this);
}
