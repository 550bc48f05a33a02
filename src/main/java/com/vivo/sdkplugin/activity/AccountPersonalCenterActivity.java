/*
 * Account personal-centre screen shown over a game. It picks a layout from the stored orientation,
 * wires click listeners onto the account rows and fills them from BBKAccountManager, with visitors
 * getting a reduced view. Network work flows two ways. sendVerifyMessage hands a message type to
 * PersonalCenterHandler on a lazily started background HandlerThread. The static helpers build
 * parameter maps and post them through HttpConnect, with a responder object handling the reply.
 * The companion listener, handler and responder classes are built with the activity and share its
 * package-private fields and dialog ids 0, 1, 3, 4 and 100, and results reach the caller through
 * returnResult or onActivityResult.
 */
package com.vivo.sdkplugin.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.CheckUserInfoManager;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class AccountPersonalCenterActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener {
    /**
     * Created in onCreate with the shared handler. Every account value shown or sent by this
     * screen is read through it, so it must exist before any helper below runs.
     */
    BBKAccountManager bbkAccountManager;
    /**
     * Started on the first sendVerifyMessage call and quit in onDestroy. Its looper backs
     * verifyHandler, so verification messages are processed off the UI thread.
     */
    private HandlerThread verifyThread = null;

    private PersonalCenterHandler verifyHandler = null;
    private String cachedPhone = null;
    String phoneName;
    private ImageView headImage;
    private RelativeLayout chatLayout;
    private RelativeLayout tempUserInfoLayout;
    private RelativeLayout userInfoLayout;
    private RelativeLayout dealRecordLayout;
    TextView tempUserInfoTips;
    TextView userInfoTips;
    private RelativeLayout changePasswordLayout;
    private LinearLayout visitorUpgradeTipLayout;
    private Button switchAccountButton;
    private Button tempUpdateButton;
    private Button vcoinButton;
    RelativeLayout phoneNumLayout;
    RelativeLayout securityQuestionLayout;
    TextView phoneNumState;
    TextView securityQuestionState;
    /**
     * Set by setPcsCancelled and written to the log by returnResult(Map).
     */
    boolean pcsCancelled = false;
    /**
     * The activity itself, kept so the static helpers and listeners can use it as a Context.
     */
    Context context = this;
    boolean finishFlag = false;
    private static final String TAG = "AccountPersonalCenterActivity";
    /**
     * Copied from the "type" argument whenever the password dialog, id 1 or 4, is built.
     */
    int dialogType;
    public JSONArray questionArray;
    /**
     * Number of the security question being asked. Dialog 3 and verifyPwdQuestion both resolve the
     * question text from it, so both see the same question.
     */
    int questionNum;
    /**
     * Static reference assigned in onCreate to the most recently created instance.
     */
    public static AccountPersonalCenterActivity mActivity;
    String securityQuestion;
    String pendingAccount;
    String pendingName;
    String bufferedText;
    /**
     * The user's answer posted by verifyPwdQuestion, which reads it as is. It must be filled in
     * before that call.
     */
    String answer;
    String questionText;
    private EditText accountNameInput = null;
    private EditText pwdInput = null;
    private Button submitButton = null;
    String questionStr;

    private TextView accountText;
    private TextView subAccountText;

    private Button titleRightButton;
    private LinearLayout titleRightLayout;

    /**
     * One shared listener for the gift row, the switch and upgrade buttons, the password, question
     * and phone rows, and the V-coin button.
     */
    private View.OnClickListener clickListener = new PersonalCenterClickListener(this);

    /**
     * handler and finishRecevier are set at construction, so they already exist when onCreate
     * passes handler to BBKAccountManager and registers finishRecevier.
     */
    public AccountPersonalCenterActivity(){
        new PersonalCenterCommandClickListener(this);
        handler = new PersonalCenterHandler2(this);
        finishRecevier = new FinishReceiver(this);
    }

    /**
     * Registered in onCreate for a force-stop action whose name ends with the game package name.
     */
    private BroadcastReceiver forceStopReceiver = new KillPocsReceiver(this);

    /**
     * On first use this starts verifyThread and binds verifyHandler to its looper; later calls
     * reuse the same thread. With connection type 0 it only opens dialog 100 and queues nothing.
     * Otherwise it opens the loading dialog 0 and queues the given type, such as 56 or 20 from
     * onCreate, for PersonalCenterHandler on the background thread.
     */
    final void sendVerifyMessage(int type) {
        if (verifyThread == null) {
            verifyThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            verifyThread.start();
            verifyHandler = new PersonalCenterHandler(this, verifyThread.getLooper());
        }
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogSafely(100);
        } else {
            showDialogSafely(0);
            verifyHandler.sendEmptyMessage(type);
        }
    }

    /**
     * Static wrapper for companion classes that need to pass a Bundle. Like showDialogSafely, it
     * skips showDialog once the activity is finishing.
     */
    static void showDialogWithArgs(AccountPersonalCenterActivity activity, int id, Bundle args) {
        if (!activity.isFinishing()) {
            activity.showDialog(id, args);
        }
    }

    /**
     * Starts the launcher activity of the given package in a new task. A missing package is
     * logged, leaves packageInfo null and starts nothing. A package with no launcher entry also
     * starts nothing. When several launcher entries exist, only the first returned by the query is
     * used.
     */
    static void doStartGameWithPackageName(AccountPersonalCenterActivity activity, String packageName) {
        VivoLog.e(TAG, "-------doStartGameWithPackageName-------:" + packageName);
        PackageInfo packageInfo;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        if (packageInfo != null) {
            // A launcher query limited to this single package finds its entry activity.
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(packageInfo.packageName);
            Iterator<ResolveInfo> launchers = activity.getPackageManager().queryIntentActivities(resolveIntent, 0)
                    .iterator();
            ResolveInfo info = launchers.hasNext() ? launchers.next() : null;
            if (info != null) {
                String launchPackage = info.activityInfo.packageName;
                String className = info.activityInfo.name;
                Intent launchIntent = new Intent(Intent.ACTION_MAIN);
                launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                // NEW_TASK starts the game in its own task rather than inside this screen's task.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                launchIntent.setComponent(new ComponentName(launchPackage, className));
                activity.startActivity(launchIntent);
            }
        }
    }

    static void setFinishFlag(AccountPersonalCenterActivity activity, boolean flag) {
        activity.finishFlag = true;
    }

    /**
     * dismissDialog throws IllegalArgumentException for an id that was never shown. That case is
     * logged and ignored, so callers can dismiss without tracking whether the dialog is open.
     */
    final void dismissDialogSafely(int id) {
        try {
            dismissDialog(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls the hidden ActivityManager.forceStopPackage through reflection on the game package,
     * then stops the assist service and finishes this screen. Any failure in the reflective call
     * lands in the catch, so in that case the service stop and the finish are skipped as well.
     * This covers a missing method and an exception thrown by the method.
     */
    static void forceStopGame(AccountPersonalCenterActivity activity) {
        VivoLog.e(TAG, "----------\u5173\u95ed\u6e38\u620f\u8fdb\u7a0b\uff1a "
                + activity.bbkAccountManager.getGamePackageName());
        try {
            // forceStopPackage is a hidden API, reached through reflection
            ActivityManager activityManager = (ActivityManager) activity.context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            Class.forName("android.app.ActivityManager").getMethod("forceStopPackage", String.class)
                    .invoke(activityManager, activity.bbkAccountManager.getGamePackageName());
            VivoAccountManager.stopAssistService(activity.context);
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setPcsCancelled(AccountPersonalCenterActivity activity, boolean cancelled) {
        activity.pcsCancelled = true;
    }

    /**
     * Opens a dialog without arguments unless the activity is already finishing. sendVerifyMessage
     * relies on it for dialogs 0 and 100.
     */
    final void showDialogSafely(int dialogid) {
        if (!this.isFinishing()) {
            showDialog(dialogid);
        }
    }

    /**
     * Same reflective force-stop as forceStopGame, aimed at this app's own package. Failures are
     * only logged, and no service stop or finish follows.
     */
    static void forceStopSelf(AccountPersonalCenterActivity activity) {
        VivoLog.e(TAG, "----------\u5173\u95edapk\u8fdb\u7a0b\uff1a " + activity.context.getPackageName());
        try {
            ActivityManager activityManager = (ActivityManager) activity.context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            Class.forName("android.app.ActivityManager").getMethod("forceStopPackage", String.class)
                    .invoke(activityManager, activity.context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing drops the managed dialog instance, so the next showDialog with that id runs
     * onCreateDialog again with the new arguments. An IllegalArgumentException is logged and
     * ignored.
     */
    static void removeDialogSafely(AccountPersonalCenterActivity activity, int id) {
        try {
            activity.removeDialog(id);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the loading dialog, id 0, that sendVerifyMessage opens.
     */
    static void dismissLoadingDialog(AccountPersonalCenterActivity activity) {
        activity.dismissDialogSafely(0);
    }

    /**
     * Reads the stored question string and makes the row clickable. A null or blank value shows
     * the not-filled resource text; anything else shows a fixed label. The state view is made
     * visible in both branches.
     */
    static void updateSecurityQuestionState(AccountPersonalCenterActivity activity) {
        activity.securityQuestion = activity.bbkAccountManager.getQuesTion();
        Log.i(TAG, "security_question" + activity.securityQuestion);
        activity.securityQuestionLayout.setClickable(true);
        if (activity.securityQuestion != null && !"".equals(activity.securityQuestion.trim())) {
            activity.securityQuestionState.setText("\u5df2\u8bbe\u7f6e");
            activity.securityQuestionState.setVisibility(View.VISIBLE);
        } else {
            activity.securityQuestionState.setVisibility(View.VISIBLE);
            activity.securityQuestionState.setText(MResource.getIdByName(activity.getApplication(), "string",
                    "vivo_not_filled_label"));
        }
    }

    /**
     * Shows the bound phone as characters 1–3, four asterisks, then characters 8–11, after a fixed
     * prefix; 13812345678 becomes 138****5678. A non-blank stored value needs at least 11
     * characters or substring throws. A null or blank value shows the unbound resource text.
     */
    static void updatePhoneState(AccountPersonalCenterActivity activity) {
        activity.phoneName = activity.bbkAccountManager.getPhoneName();
        activity.phoneNumLayout.setClickable(true);
        if (activity.phoneName != null && !"".equals(activity.phoneName.trim())) {
            activity.phoneNumState.setVisibility(View.VISIBLE);
            activity.phoneNumState.setText("\u5df2\u7ed1\u5b9a" + activity.phoneName.substring(0, 3) + "****"
                    + activity.phoneName.substring(7, 11));
        } else {
            activity.phoneNumState.setVisibility(View.VISIBLE);
            activity.phoneNumState.setText(MResource.getIdByName(activity.getApplication(), "string",
                    "vivo_unBind_label"));
        }
    }

    /**
     * Handed out to companion classes through getRequestParams; this class itself never writes to
     * it.
     */
    private final Map<String, String> requestParams = new HashMap<String, String>();

    static Map<String, String> getRequestParams(AccountPersonalCenterActivity activity) {
        return activity.requestParams;
    }

    /**
     * Sends the uuid and the main token to the account-info URL, using the account id when the
     * uuid is null or empty. The reply goes to PersonalCenterResponder, and the returned map is
     * the same instance handed to HttpConnect.
     */
    static Map<String, String> getAccountInfo(AccountPersonalCenterActivity activity) {
        Log.d(TAG, "getAccountInfo()");
        String uuid = activity.bbkAccountManager.getUuid();
        if (uuid == null || uuid.equals("") || TextUtils.isEmpty(uuid)) {
            uuid = activity.bbkAccountManager.getAccountId();
        }
        HashMap<String, String> params = new HashMap<String, String>();
        Log.d(TAG, "uuid=" + uuid);
        params.put("uuid", uuid);
        params.put("token", activity.bbkAccountManager.getMainToken());
        new HttpConnect(activity, null, null).connect(Contants.ACCOUNT_GET_ACCOUNT_INFO_URL, null, params, 1, 1,
                null, new PersonalCenterResponder(activity, (byte) 0));
        return params;
    }

    /**
     * Builds the balance query from app and user identity, the token, the visitor flag as "1" or
     * "0", the device model, the IMEI and the SDK level. Both general-information flags on
     * HttpConnect are turned off for this request, and RegisterResponseHandler receives the reply.
     */
    static Map<String, String> queryVcoinBalance(AccountPersonalCenterActivity activity) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("version", "1.0.0");
        params.put("sdkVersion", "apk_2.0.08");
        params.put("packageName", VivoMakeDiffUtil.getPackageName(activity));
        params.put("uid", activity.bbkAccountManager.getmainOpenId());
        params.put("token", activity.bbkAccountManager.getToken());
        params.put("visitor", activity.bbkAccountManager.getVisitor() ? "1" : "0");
        params.put("from", "1");
        TelephonyManager telephonyManager = (TelephonyManager) activity.getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager, imei stays null and that null is still put into the map.
        String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        params.put("model", Build.MODEL);
        params.put("imei", imei);
        params.put("sysver", String.valueOf(Build.VERSION.SDK_INT));
        // "s" is computed from the URL and the map as filled at this point, so any entry added
        // after this line is not part of its input.
        params.put("s", Vw.getValueForPostRequest(Contants.ACCOUNT_VCOIN_QUERYBALANCE_URL, params));
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendGreneralInfomation(false);
        connect.setappendSDKGreneralInfomation(false);
        connect.connect(Contants.ACCOUNT_VCOIN_QUERYBALANCE_URL, null, params, 1, 1, null,
                new RegisterResponseHandler(activity, (byte) 0));
        return params;
    }

    /**
     * Resolves question number questionNum from the stored question list and posts it with answer
     * and the uuid to the verify URL. The account id is used when the uuid is null or empty.
     * questionNum and answer must already hold the user's choice and input.
     * VerifyPasswordResponseHandler handles the reply.
     */
    static void verifyPwdQuestion(AccountPersonalCenterActivity activity) {
        VivoLog.e(TAG, "-------verifyPwdQuestion() enter ----------");
        activity.questionText = activity.bbkAccountManager.getQuesTion();
        activity.questionStr = activity.bbkAccountManager.getQuestion(activity.questionNum, activity.questionText);
        VivoLog.e(TAG, "questions: " + activity.questionText + " question_num: " + activity.questionNum
                + "  queString: " + activity.questionStr + " uuid: " + activity.bbkAccountManager.getUuid());
        String uuid = activity.bbkAccountManager.getUuid();
        String requestUuid = uuid == null || uuid.equals("") || TextUtils.isEmpty(uuid)
                ? activity.bbkAccountManager.getAccountId() : uuid;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("uuid", requestUuid);
        params.put("question", activity.questionStr);
        params.put("answer", activity.answer);
        HttpConnect connect = new HttpConnect(activity, null, null);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.VERIFY_PWD_QUESTION_URL, null, params, 1, 1, null,
                new VerifyPasswordResponseHandler(activity, (byte) 0));
    }

    /**
     * Taken in onCreate and used by onCreateDialog to inflate the dialog bodies.
     */
    private LayoutInflater layoutInflater;

    /**
     * Window of the most recently built password or question dialog, used to keep the soft
     * keyboard visible.
     */
    private Window dialogWindow;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "requestCode" + requestCode + "resultCode" + resultCode);
        switch (requestCode) {
            case 0: {
                String addSubAccount = getIntent().getStringExtra("fromaddsubaccount");
                // Normal mode: a RESULT_OK, with its data, is forwarded to this screen's caller
                // and the screen closes.
                if (resultCode == RESULT_OK && (TextUtils.isEmpty(addSubAccount) || !addSubAccount.equals("1"))) {
                    setResult(RESULT_OK, data);
                    finish();
                    break;
                }
                // Add-sub-account mode, when "fromaddsubaccount" equals "1": the returned account
                // and password are saved before LoginActivity opens. data must be non-null here,
                // because its extras are read without a check.
                if (resultCode == RESULT_OK && !TextUtils.isEmpty(addSubAccount) && addSubAccount.equals("1")) {
                    String account = data.getStringExtra("account");
                    String pwd = data.getStringExtra("pwd");
                    bbkAccountManager.saveAccount(account, pwd, null);
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                }
                break;
            }
            case 1:
                // The balance arrives in hundredths. For example, 12345 becomes 123.45 with two
                // fixed decimals, followed by a currency suffix. Once data is non-null, the
                // "pay_info" bundle must be present too.
                if (data != null && resultCode == RESULT_OK) {
                    Bundle payInfo = data.getBundleExtra("pay_info");
                    boolean payResult = payInfo.getBoolean("pay_result");
                    String retCode = payInfo.getString("result_code");
                    String payMsg = payInfo.getString("pay_msg");
                    String uid = payInfo.getString("uid");
                    long blance = payInfo.getLong("blance");
                    DecimalFormat df = new DecimalFormat("0.00");
                    TextView vcoinText = (TextView) findViewById(MResource.getIdByName(getApplication(),
                            "id", "vivo_account_personal_center_vcoin_state"));
                    vcoinText.setText(df.format(blance * 0.01) + "V\u94bb");

                }
                break;

            case 5:
            case 8:
                sendVerifyMessage(56);
                break;

            // Stores the returned name and id against the main open id; onResume reads the same
            // entry back.
            case 1111:
                if (data != null) {
                    bbkAccountManager.setUserRealNameInfo(bbkAccountManager.getmainOpenId(),
                            data.getStringExtra("mUserName"), data.getStringExtra("mUserID"));
                }

                break;

            default:
                Log.e(TAG, "Unsupport type");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "***********************onCreate");
        bbkAccountManager = new BBKAccountManager(this, handler);
        int oritation = bbkAccountManager.getOrientation();
        VivoLog.e(TAG, "--------oritation" + ": " + "----------" + oritation + " gamePacakge: "
                + bbkAccountManager.getGamePackageName());
        // Orientation 1 selects the standard layout, and any other value selects the _land
        // variant. Every later findViewById relies on both layouts defining the same ids.
        if (oritation == 1) {
            setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_personal_center_layout"));
        } else {
            setContentView(MResource.getIdByName(getApplication(), "layout",
                    "vivo_account_personal_center_layout_land"));
        }
        
        // Both receivers registered here are unregistered in onDestroy.
        IntentFilter forceStop = new IntentFilter();
        forceStop.addAction("vivo_action_finish");
        this.registerReceiver(finishRecevier, forceStop);
        
        IntentFilter forceStopOnAddAccount = new IntentFilter();
        // The action name carries the game package name, so only broadcasts aimed at this game
        // reach forceStopReceiver.
        forceStopOnAddAccount.addAction("android.intent.action.FORCE_STOP_PACKAGE." + bbkAccountManager.getGamePackageName());
        this.registerReceiver(forceStopReceiver, forceStopOnAddAccount);
        
        mActivity = this;
        setTitle(MResource.getIdByName(getApplication(), "string", "vivo_personal_center_title"));

        layoutInflater = getLayoutInflater();
        /*
         * vivo_account_personal_center_gift_layout layout
         */
        RelativeLayout personalGiftLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "vivo_account_personal_center_gift_layout"));
        personalGiftLayout.setOnClickListener(clickListener);
        visitorUpgradeTipLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "account_visitor_upgrade_tip_layout"));

        headImage = (ImageView) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_head_img"));
        // The head icon drawable depends on whether the current account is the default one.
        if (bbkAccountManager.isDeaultAccount()) {
            headImage.setBackgroundResource(MResource.getIdByName(context, "drawable",
                    "vivo_sub_icon_blue"));
        } else {
            headImage.setBackgroundResource(MResource.getIdByName(context, "drawable",
                    "vivo_sub_icon_red"));
        }
        chatLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_chat"));
        chatLayout.setOnClickListener(new ChatClickListener(this));
        tempUserInfoTips = (TextView) findViewById(MResource
                .getIdByName(this.getApplication(), "id", "temp_user_info_tips"));
        userInfoTips = (TextView) findViewById(MResource
                .getIdByName(this.getApplication(), "id", "user_info_tips"));
        tempUserInfoLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "temp_user_info_layout"));
        userInfoLayout = (RelativeLayout) findViewById(MResource
                .getIdByName(this.getApplication(), "id", "user_info_layout"));
        tempUserInfoLayout.setOnClickListener(new PersonalCenterUserInfoListener(this));
        userInfoLayout.setOnClickListener(new UserInfoClickListener(this));
        dealRecordLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "deal_record_layout"));
        dealRecordLayout.setOnClickListener(new DealRecordClickListener(this));
        switchAccountButton = (Button) findViewById(MResource
                .getIdByName(this.getApplication(), "id", "switch_account_btn"));
        switchAccountButton.setOnClickListener(clickListener);
        tempUpdateButton = (Button) findViewById(MResource
                .getIdByName(this.getApplication(), "id", "temp_update_btn"));
        tempUpdateButton.setOnClickListener(clickListener);
        findViewById(MResource.getIdByName(this.getApplication(), "id", "account_old_login_layout"));

        changePasswordLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "change_password_layout"));

        securityQuestionLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(),
                "id", "security_question_layout"));
        vcoinButton = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_account_personal_center_vcoin_btn"));

        phoneNumLayout = (RelativeLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "phone_num_layout"));
        securityQuestionState = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id", "security_question_state"));
        phoneNumState =  (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id", "phone_num_state"));
        titleRightButton = (Button) findViewById(MResource.getIdByName(this.getApplication(), "id", "titleRightBtn"));
        titleRightLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(), "id", "titleRightBtn_layout"));

        accountNameInput = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "account_name_input"));
        pwdInput = (EditText) findViewById(MResource.getIdByName(this.getApplication(), "id", "pwd_input"));
        findViewById(MResource.getIdByName(this.getApplication(), "id", "phone_num_verify_input"));
        findViewById(MResource.getIdByName(this.getApplication(), "id", "show_pwd_button"));

        changePasswordLayout.setOnClickListener(clickListener);
        securityQuestionLayout.setOnClickListener(clickListener);
        phoneNumLayout.setOnClickListener(clickListener);
        titleRightLayout.setOnClickListener(new ActivityFinishClickListener(this));
        titleRightButton.setOnClickListener(new BackButtonClickListener2(this));
        questionArray = new JSONArray();
        Log.i(TAG, "bbkAccountManager.getVisitor()" + bbkAccountManager.getVisitor());
        final LinearLayout tempUserLayout = (LinearLayout) findViewById(MResource.getIdByName(context,
                "id", "temp_user_layout"));
        // Visitors get the temporary-user block and the upgrade prompt. The password, question and
        // phone rows and the function block are hidden, the gift state shows a fixed text, and
        // verify type 20 is queued. Registered users queue type 56 instead.
        if (bbkAccountManager.getVisitor()) {
            tempUserLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.GONE);
            visitorUpgradeTipLayout.setVisibility(View.VISIBLE);
            tempUpdateButton.setVisibility(View.VISIBLE);
            securityQuestionLayout.setVisibility(View.GONE);
            phoneNumLayout.setVisibility(View.GONE);
            changePasswordLayout.setVisibility(View.GONE);
            LinearLayout funcLayout = (LinearLayout) findViewById(MResource.getIdByName(this.getApplication(),
                    "id", "vivo_func_layout"));
            funcLayout.setVisibility(View.GONE);
            TextView giftStateText = (TextView) findViewById(MResource.getIdByName(this.getApplication(),
                    "id", "vivo_account_personal_center_gift_state"));
            giftStateText.setText("\u6e38\u5ba2\u65e0\u6cd5\u4f7f\u7528\u793c\u5238");
            sendVerifyMessage(20);
        } else {
            tempUserLayout.setVisibility(View.GONE);
            // The switch-account button is made visible only when the running package name equals
            // the plugin's own package string; elsewhere it keeps the layout's visibility.
            if (context.getPackageName().equals("com.vivo.sdkplugin")) {
                switchAccountButton.setVisibility(View.VISIBLE);
                }
            sendVerifyMessage(56);
        }
        accountText = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_account_text"));
        subAccountText = (TextView) findViewById(MResource.getIdByName(this.getApplication(), "id",
                "vivo_sub_account_text"));
        // Visitors see a fixed account label and no nickname line. Other users see their account
        // number and game nickname.
        if (bbkAccountManager.getVisitor()) {
            accountText.setText("\u6e38\u5ba2\u5e10\u53f7");
            subAccountText.setVisibility(View.GONE);
        } else {
            accountText.setText(bbkAccountManager.getAccountNum());
            subAccountText.setText(bbkAccountManager.getGameNickName());
        }
        vcoinButton.setOnClickListener(clickListener);
        // A type-56 verify is queued for every user once the views are set up, after the branch
        // above.
        sendVerifyMessage(56);
    }

    /**
     * Created in the constructor. It is shared with BBKAccountManager and CheckUserInfoManager and
     * also posts the delayed keyboard request for the question dialog.
     */
    Handler handler;

    @Override
    public Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 0:
                VivoProgressDialog dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(
                        this.getApplication(), "string", "vivo_loading_string")));
                // Back on the loading dialog is handled by onKey below.
                dialog.setOnKeyListener(this);
                return dialog;

            case 4:
            case 1:
                // Stored on the activity, where the confirm and dismiss listeners created below
                // can read it.
                dialogType = args.getInt("type");
                Log.d(TAG, "type=" + dialogType);
                View addView = layoutInflater.inflate(MResource.getIdByName(this.getApplication(),
                        "layout", "check_dialog"),
                        (ViewGroup) findViewById(MResource.getIdByName(this.getApplication(),
                                "id", "dialog_layout")));
                TextView infolabel = (TextView) addView.findViewById(MResource.getIdByName(this.getApplication(),
                        "id", "dialog_into_label"));
                infolabel.setVisibility(View.INVISIBLE);
                EditText inputEdittext = (EditText) addView.findViewById(MResource.getIdByName(
                        this.getApplication(), "id", "dialog_input"));
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setView(addView);
                builder.setTitle(MResource.getIdByName(this.getApplication(), "string",
                        "vivo_input_password"));
                builder.setPositiveButton(
                        MResource.getIdByName(this.getApplication(), "string", "vivo_ok_label"),
                        new PasswordInputConfirmListener(this, inputEdittext));
                builder.setNegativeButton(
                        MResource.getIdByName(this.getApplication(), "string", "cancle"),
                        new DialogDismissClickListener2(this));
                builder.setOnKeyListener(new DialogBackKeyDismissListener(this));
                // Id 4 is the retry form: it shows the "errorMsg" argument in red above the input.
                if (id==4){
                    infolabel.setText(args.getString("errorMsg"));
                    infolabel.setTextColor(Color.RED);
                    infolabel.setVisibility(View.VISIBLE);
                }
                AlertDialog passwordDialog = builder.create();
                dialogWindow = passwordDialog.getWindow();
                dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                // The dismiss listener receives the dialog id along with the activity.
                passwordDialog.setOnDismissListener(new DialogDismissCallbackListener(this, id));
                passwordDialog.show();

                return passwordDialog;

            case 3:
                addView = layoutInflater.inflate(MResource.getIdByName(this.getApplication(), "layout",
                        "check_dialog"),
                        (ViewGroup) findViewById(MResource.getIdByName(this.getApplication(), "id",
                                "dialog_layout")));
                infolabel = (TextView) addView.findViewById(MResource.getIdByName(this.getApplication(), "id",
                        "dialog_into_label"));
                TextView errorLabel = (TextView) addView.findViewById(MResource.getIdByName(this.getApplication(),
                        "id", "dialog_error_label"));
                // Type 3 hides the error label. Type 5 shows the empty-answer error and 6 the
                // wrong-answer error, both in red. Any other value shows the label in red with no
                // text set.
                int autorize = args.getInt("type");

                if (autorize != 3) {
                    errorLabel.setVisibility(View.VISIBLE);
                    errorLabel.setTextColor(Color.RED);
                    if (autorize == 5) {
                        errorLabel.setText(MResource.getIdByName(getApplication(), "string",
                                "vivo_question_answer_empty_wrong"));
                    } else if (autorize == 6) {
                        errorLabel.setText(MResource.getIdByName(getApplication(), "string",
                                "vivo_answer_wrong"));
                    }
                } else {
                    errorLabel.setVisibility(View.GONE);
                }

                inputEdittext = (EditText) addView.findViewById(MResource.getIdByName(this.getApplication(),
                        "id", "dialog_input"));
                inputEdittext.setInputType(192);

                // Looks up question number questionNum in the stored list. When that gives null, a
                // type-0 verify is queued instead and control falls through to
                // super.onCreateDialog, so no question dialog is built.
                String questionItem = bbkAccountManager.getQuestion(questionNum, bbkAccountManager.getQuesTion());
                Log.d(TAG, "question_num=" + questionNum + ", questionItem=" + questionItem);
                if (questionItem == null) {
                    sendVerifyMessage(0);
                } else {
                    infolabel.setText(getResources().getString(
                            MResource.getIdByName(this.getApplication(), "string", "vivo_question_lable"))
                            + questionNum
                            + ":" + questionItem);
                    infolabel.setVisibility(View.VISIBLE);
                    final EditText edittext = (EditText) addView.findViewById(MResource.getIdByName(
                            this.getApplication(), "id", "dialog_input"));
                    builder = new AlertDialog.Builder(this);
                    builder.setView(addView);
                    builder.setTitle(MResource.getIdByName(this.getApplication(), "string",
                            "vivo_input_answer"));
                    builder.setPositiveButton(
                            MResource.getIdByName(this.getApplication(), "string", "vivo_ok_label"),
                            new SecurityAnswerConfirmListener(this, inputEdittext, id));
                    builder.setNeutralButton(
                            MResource.getIdByName(
                                    this.getApplication(), "string", "vivo_question_next"),
                            new SecurityQuestionRetryListener(this, id));
                    builder.setNegativeButton(
                            MResource.getIdByName(this.getApplication(), "string", "cancle"),
                            new DialogDismissCallbackClickListener(this, id));
                    builder.setOnKeyListener(new DialogBackKeyCallbackListener(this, id));
                    AlertDialog questionDialog = builder.create();
                    dialogWindow = questionDialog.getWindow();
                    dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                    // The keyboard request runs 400 ms later on handler, after show() below has
                    // put the dialog's window on screen.
                    handler.postDelayed(new ShowSoftInputRunnable(this, edittext), 400L);
                    questionDialog.show();

                    return questionDialog;
                }
                break;
            case 100: {
                // Id 100 is built and shown through DialogUtil. This method still returns whatever
                // super.onCreateDialog gives for the id.
                new DialogUtil(this, this).createDialog(100);
            }
                break;
            default:
                Log.d(TAG, "Unsupport type");
                break;
        }
        return super.onCreateDialog(id, args);
    }
    
    public BroadcastReceiver finishRecevier;

    @Override
    public void onDestroy() {
        VivoLog.e(TAG, "------onDestroy()--------");
        super.onDestroy();
        try{
            unregisterReceiver(forceStopReceiver);
            unregisterReceiver(finishRecevier);
            }catch(Exception e){
                e.printStackTrace();
            }

        if (verifyThread != null) {
            verifyThread.quit();
            verifyThread = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_CANCELED);
            dismissDialogSafely(0);
            Log.d(TAG, "onKey,keyCode=" + keyCode);
            return true;
        }

        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        VivoLog.e(TAG, "onKeyDown: keyCode -- " + keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_HOME:
            VivoLog.e(TAG, "KeyEvent.KEYCODE_HOME");
            break;
        case KeyEvent.KEYCODE_BACK:
            VivoLog.e(TAG, "KeyEvent.KEYCODE_BACK");
            break;
        default:
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        
        super.onResume();
        

        String userName = null;
        String userId = null;
        
            String userRealNameInfo = bbkAccountManager.getUserRealNameInfo(bbkAccountManager.getmainOpenId());
            if (!TextUtils.isEmpty(userRealNameInfo)) {
                String[] str = userRealNameInfo.split("_");
                userName = str[0];
                userId = str[1];
            }
        
        VivoLog.e(TAG, "-----------id: " + userId + " name: " + userName);
        if (TextUtils.isEmpty(userId) && TextUtils.isEmpty(userName)) {
            CheckUserInfoManager checkUserInfoManager = new CheckUserInfoManager(context,
                    AccountPersonalCenterActivity.this.handler, false);
            checkUserInfoManager.checkUserInfo();
        } else {
            userInfoTips.setVisibility(View.INVISIBLE);
            tempUserInfoTips.setVisibility(View.INVISIBLE);
        }
        
        // Records event "010" every time the screen resumes.
        FunctionUtils.saveEventValues("010", "\u2014\u2014", context);
    }

    /**
     * Copies map entries into the result Bundle, skipping null keys; keys and values must be
     * Strings or the casts throw. account, pwd and authtoken are then put as null, overriding any
     * such entries from the map. The result is set, but the activity is not finished here.
     */
    public void returnResult(Map map) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key != null) {
                bundle.putString(key, value);
            }
        }

        bundle.putString("account", null);
        bundle.putString("pwd", null);
        bundle.putString("authtoken", null);
        intent.putExtras(bundle);
        Log.d(TAG, "pcsCancle=" + pcsCancelled);
        setResult(RESULT_OK, intent);

    }

    /**
     * Works like the one-argument form, but adds LoginResult plus the trimmed account and password
     * from the two input fields. In add-sub-account mode it also saves those credentials,
     * broadcasts the register action, opens LoginActivity and returns result code 21. Otherwise it
     * returns RESULT_OK. Both paths finish the activity.
     */
    public void returnResult(Map map, String result) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (key != null) {
                bundle.putString(key, value);
            }
        }

        bundle.putString("LoginResult", result);
        bundle.putString("account", accountNameInput.getEditableText().toString().trim());
        bundle.putString("pwd", pwdInput.getEditableText().toString().trim());
        bundle.putString("authtoken", null);
        intent.putExtras(bundle);
        String addSubAccount = this.getIntent().getStringExtra("fromaddsubaccount");
        if (!TextUtils.isEmpty(addSubAccount) && addSubAccount.equals("1")) {

            String account = accountNameInput.getEditableText().toString().trim();
            String pwd = pwdInput.getEditableText().toString().trim();
            bbkAccountManager.saveAccount(account, pwd, null);
            sendBroadcast(new Intent("RegisterActivity_action"));
            startActivity(new Intent(context, LoginActivity.class));
            setResult(21, intent);
            finish();
        } else {
            setResult(RESULT_OK, intent);
            finish();
        }

    }

}
