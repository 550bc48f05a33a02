/*
 * Shows a game's account login screen, picks an automatic login path at start-up from saved
 * account data, and runs login and account requests until it hands control back to the game.
 * onCreate wires the views and listeners, registers the broadcast receiver, and then either starts
 * a database import thread or sends message 0 to mInitHandler. checkLogin and doFirstLogin choose,
 * in this order, a saved account for this game package, an account from the account content
 * provider, a locally stored account, or one-key registration. Requests go to mLoginCenter
 * directly, or through sendLoginMessage to loginHandler on a lazily created HandlerThread.
 * mBBKAccountManager holds the account fields; curDialogId tracks the one managed dialog; the
 * static flags record which path started the login.
 */
package com.vivo.sdkplugin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Selection;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.evmerel.payment.PaymentActivity;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.LoginCenter;
import com.vivo.sdkplugin.PopupMenu;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoCkApkUpdateManager;
import com.vivo.sdkplugin.Utils.VivoInsertAndExportDBUtil;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoLoginParentLayout;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.model.MAccountInfo;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.HttpConnectSDK;
import com.vivo.sdkplugin.net.NetworkUtilities;
import com.vivo.upgrade.CheckUpdateManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {
    /**
     * Both actions are registered for recier in onCreate and unregistered in onDestroy.
     */
    public static final String ACTION_LOGIN_OUT = "RegisterActivity_action";
    public static final String ACTION_TEMP_LOGIN_UPDATE = "action_temp_login_update";
    public static final int MSG_GET_SUB_ACCOUNT_FAILD = 15;
    public static final int MSG_GET_SUB_ACCOUNT_INFO = 13;
    public static final int MSG_GET_SUB_ACCOUNT_SUCCESS = 14;
    /**
     * Static flags record how the current login began. They are public, so they outlive this
     * instance and other classes can read them. doFirstLogin sets loginFromUI and loginFromSp to
     * true, doLogin sets UI true and Sp false, and doTempLogin also sets tempLogin.
     */
    public static boolean loginFromSp = false;
    public static boolean loginFromUI = false;
    public static boolean tempLogin = false;
    /**
     * Time of the most recent onCreate in milliseconds; the one-second relaunch check measures
     * from it.
     */
    public static long lastTime = 0;
    /**
     * Filled from ACCOUNTINFO_CONTENT_URI using columns2, so index 0 is the name, 1 the token, 2
     * the id and the optional index 3 the openid.
     */
    private ArrayList accountInfoList;
    PopupWindow findQuePopup;
    String accountName;
    ReportFirstLoginManager mReportFirstLoginManager;
    PopupMenu accountPopupMenu;
    private Dialog mPDialog;
    LinearLayout accountLoginLayout;
    Context context;
    private Activity mActivity;
    EditText edAccount;
    EditText edSecret;
    ImageView userImage;
    ImageView pwdImage;
    ImageView imgArrowDown;
    ImageView imgSecure;
    private ImageView imgPeople;
    LinearLayout facePlace;
    View viewLine;
    private Button mLoginBtn;
    public ImageView mFindQueBtn;
    public LayoutInflater mInflater;
    private TextView mRegiBtn;
    Handler uiHandler;
    BBKAccountManager mBBKAccountManager;
    private VivoAccountManager mVivoAccountManager;
    LoginCenter mLoginCenter;
    private VivoLoginParentLayout mLogin_total_layout;
    /**
     * -1 means no managed dialog is current. showDialogIfNeeded and onCreateDialog set it, and
     * dismissDialogSafely resets it to -1.
     */
    int curDialogId = -1;
    /**
     * Created on the first sendLoginMessage call, together with loginHandler, and quit in
     * onDestroy.
     */
    private HandlerThread handlerThread = null;
    private LoginHandler loginHandler = null;
    /**
     * Comes from the "switchAccount" extra or is forced on by getGameKilled. When true,
     * doFirstLogin shows the form instead of logging in automatically.
     */
    private boolean isSwitchAccount = false;
    /**
     * When set, onBackPressed and onStop export the database.
     */
    boolean mDBhasChange = false;
    boolean mPopupShowing = false;
    boolean findQuePopupShowing = false;
    List accountList = null;
    /**
     * Column order passed to queryGameAccount and queryValues; "pacakgefrom" is the column name as
     * it stands.
     */
    String[] columns = new String[]{"name", "openid", "vivoToken", "id", "pacakgefrom", "visitor", "uuid", "time", "pwd"};
    private String[] columns2 = new String[]{"name", "vivoToken", "id", "openid"};
    /**
     * Holds the first-entry value read in onCreate. The manager's copy is cleared right after that
     * read, so only this field keeps it for checkLogin.
     */
    boolean isFirstIn = true;
    /**
     * isOnLoading is set when sendLoginMessage shows the progress dialog. cancelLoading is set by
     * onKey when back or home is pressed during that dialog, and the next sendLoginMessage call
     * consumes it.
     */
    boolean isOnLoading = false;
    boolean cancelLoading = false;
    String lastAccountName = "";
    /**
     * Ensures onDestroy unregisters recier only if registration happened.
     */
    private boolean isRegistBdc = false;
    VivoCkApkUpdateManager.OnCheckUpdateListener checkUpdateListener = new LoginUpdateDialogListener(this);
    @SuppressLint("HandlerLeak")
    Handler mInitHandler = new UpdateCheckHandler(this);
    /**
     * Set to true by fillAccountInfo whenever it receives a non-empty password; nothing here
     * resets it.
     */
    boolean hasPasswordInput = false;
    private BroadcastReceiver recier = new LoginActionReceiver(this);
    /**
     * Created by turnToGameTime. It is paused in onStop, restarted in onRestart and cancelled in
     * onDestroy.
     */
    LoginCountdownTimer loginCountDown = null;
    TempNoticeDialog.PositiveClickListener tempUpdatePositiveListener = new LoginTempRegisterClickListener(this);
    TempNoticeDialog.CancelClickListener tempUpdateCancelListener = new LoginTempCancelClickListener(this);

    /**
     * Sets up the screen and starts the account-data load. When external storage holds the export
     * file, DbImportRunnable runs first; otherwise mInitHandler receives message 0 directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.i("PLUGIN_LoginActivity", "**********onCreate*************");
        // A relaunch within one second finishes this instance
        long mInvInMillisecond = System.currentTimeMillis() - lastTime;
        Log.d("PLUGIN_LoginActivity", "interval=" + mInvInMillisecond);
        if (mInvInMillisecond < 1000) {
            Log.d("PLUGIN_LoginActivity", "interval not long enough, finish");
            lastTime = System.currentTimeMillis();
            finish();
        }
        // lastTime is refreshed on every launch, including one that hit the check above, so the
        // next check measures from this launch.
        lastTime = System.currentTimeMillis();
        // The manager must exist before the single-pay check below reads it.
        this.mBBKAccountManager = new BBKAccountManager(this);
        String appId = getIntent().getStringExtra("appId");
        StringBuilder append = new StringBuilder("appId=").append(appId).append(", bbkAccountManager.getIsSinglePay()=");
        BBKAccountManager bBKAccountManager = this.mBBKAccountManager;
        Log.d("PLUGIN_LoginActivity", append.append(bBKAccountManager.getIsSinglePay()).toString());
        bBKAccountManager = this.mBBKAccountManager;
        // The single-pay flag is one-shot: it is cleared as soon as it is seen, and the activity
        // finishes only when no appId came with the intent.
        if (bBKAccountManager.getIsSinglePay()) {
            bBKAccountManager = this.mBBKAccountManager;
            bBKAccountManager.setIsSinglePay(false);
            if (TextUtils.isEmpty(appId)) {
                Log.d("PLUGIN_LoginActivity", "pkgname=" + getPackageName() + ", is singlepay, appId is null, finish");
                finish();
            }
        }
        // Layout and view ids are looked up by name at run time through MResource rather than
        // through R constants.
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_account_login"));
        this.context = this;
        FunctionUtils.saveEventValues("001", "——", this.context);
        Intent intentTemp = getIntent();
        String gamePackage = intentTemp.getStringExtra("package");
        // The stored game package is overwritten only when the extra passes
        // UtilTool.checkStringNull, so a launch without it keeps the previous package.
        if (!UtilTool.checkStringNull(gamePackage)) {
            bBKAccountManager = this.mBBKAccountManager;
            bBKAccountManager.setGamePackageName(gamePackage);
        }
        this.isSwitchAccount = intentTemp.getBooleanExtra("switchAccount", false);
        VivoLog.e("PLUGIN_LoginActivity", "-----------getGameKilled()---: " + this.mBBKAccountManager.getGameKilled());
        if (this.mBBKAccountManager.getGameKilled()) {
            this.isSwitchAccount = this.mBBKAccountManager.getGameKilled();
        }
        this.accountName = intentTemp.getStringExtra("name");
        this.isFirstIn = this.mBBKAccountManager.getGameIsFirstIn();
        VivoLog.e("PLUGIN_LoginActivity", "--------是否是第一次进入游戏--------:" + this.isFirstIn + " oritation: " + this.mBBKAccountManager.getOrientation() + " gamePackageName: " + this.mBBKAccountManager.getGamePackageName());
        // The orientation extra (default 1) is taken only on the first entry; later launches keep
        // the stored value because the first-in flag is cleared just below.
        if (this.isFirstIn) {
            int mOrientation = intentTemp.getIntExtra("oritation", 1);
            VivoLog.e("PLUGIN_LoginActivity", "---------获取到游戏的传的---oritation-----:" + mOrientation);
            bBKAccountManager = this.mBBKAccountManager;
            bBKAccountManager.setOrientation(mOrientation);
        }
        bBKAccountManager = this.mBBKAccountManager;
        bBKAccountManager.setGameIsFirstIn(false);
        String pacAppId = intentTemp.getStringExtra("appId");
        if (!TextUtils.isEmpty(pacAppId)) {
            VivoMakeDiffUtil.setAppIdFromLoginActivity(this.context, pacAppId);
        }
        // 0 means the extra was absent, so nothing is forwarded in that case.
        int gameSdkVer = intentTemp.getIntExtra("sdkVersionCode", 0);
        if (gameSdkVer != 0) {
            VivoMakeDiffUtil.setSdkverFromLoginActivity(this.context, gameSdkVer);
        }
        this.context = this;
        this.mActivity = this;
        this.mLogin_total_layout = (VivoLoginParentLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
        this.mLogin_total_layout.setOnTouchListener(this.hideKeyboradListener);
        this.mLogin_total_layout.setOnSizeChangeListener(new SoftInputChangeListener(this));
        this.accountLoginLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "account_login_layout"));
        // The form starts invisible. doFirstLogin, checkLogin, onActivityResult or the error paths
        // reveal it when manual input is needed.
        this.accountLoginLayout.setVisibility(View.INVISIBLE);
        this.edAccount = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_num_input"));
        this.edSecret = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_password_input"));
        this.edSecret.setOnFocusChangeListener(new AccountFocusChangeListener(this));
        this.userImage = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_user_image"));
        this.pwdImage = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_pwd_image"));
        findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_layout"));
        TextView tempBtn = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "temp_account_login"));
        this.mFindQueBtn = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_find_ques_btn"));
        ((LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_find_ques_btn_layout"))).setOnClickListener(new LoginButtonClickListener(this));
        tempBtn.setOnClickListener(new LoginDismissClickListener(this));
        this.edAccount.addTextChangedListener(new AccountNameWatcher(this));
        this.edSecret.addTextChangedListener(new PasswordWatcher(this));
        ((TextView) findViewById(MResource.getIdByName(this, "id", "vivo_for_pwd_btn"))).setOnClickListener(new FindPasswordClickListener(this));
        this.imgArrowDown = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "clean_account_btn"));
        this.imgSecure = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "clean_secret_btn"));
        this.imgPeople = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "show_total_account_btn"));
        this.facePlace = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "show_total_account_layout"));
        this.viewLine = findViewById(MResource.getIdByName(getApplication(), "id", "devider_line"));
        this.mLoginBtn = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "account_login"));
        this.mRegiBtn = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_registe"));
        // uiHandler is passed to LoginCenter so that login results come back to the main thread.
        this.uiHandler = new LoginMessageHandler(this, (byte) 0);
        this.mVivoAccountManager = VivoAccountManager.getInstance(getApplicationContext());
        this.mLoginCenter = new LoginCenter(this, this.uiHandler);
        this.mReportFirstLoginManager = new ReportFirstLoginManager(this.context);
        this.facePlace.setOnClickListener(new AccountPopupClickListener(this));
        this.imgSecure.setOnClickListener(new ClearAccountNameListener(this));
        this.imgArrowDown.setOnClickListener(new ClearLoginListener(this));
        this.mLoginBtn.setOnClickListener(new LoginSubmitClickListener(this));
        this.mRegiBtn.setOnClickListener(new LoginOtherClickListener(this));
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN_OUT);
        filter.addAction(ACTION_TEMP_LOGIN_UPDATE);
        registerReceiver(this.recier, filter);
        this.isRegistBdc = true;
        // The path is external storage, then FunctionUtils.mFilePathRoot, then a separator. The
        // import runs off the main thread; the other branch starts the init step at once.
        if (FunctionUtils.exist(Environment.getExternalStorageDirectory() + FunctionUtils.mFilePathRoot + File.separator, this.context)) {
            new Thread(new DbImportRunnable(this)).start();
        } else {
            this.mInitHandler.sendEmptyMessage(0);
        }
        PaymentActivity.sParams.put(this.mBBKAccountManager.getGamePackageName(), Boolean.valueOf(false));
    }

    /**
     * Request code 9 is the registration started by turnToPhoneRegisterActivity; with result -1 it
     * goes straight to the login progress dialog. Request 1 with result -1 carries a new account
     * and password. That data is prefilled, written to the local database and exported, and it
     * assumes data is not null. Every other result reveals the form again, which
     * turnToPhoneRegisterActivity hid.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        VivoLog.d("PLUGIN_LoginActivity", "----------onActivityResult-----------requestCode: " + requestCode + ", resultCode=" + resultCode + " intent:" + data);
        if (requestCode == 9 && resultCode == -1) {
            showLoginProgress();
        } else if (requestCode == 1 && resultCode == -1) {
            String newId = data.getStringExtra("account");
            String newPwd = data.getStringExtra("pwd");
            VivoLog.e("PLUGIN_LoginActivity", "--更新密码后，账号是：" + newId);
            fillAccountInfo(newId, newPwd);
            VivoInsertAndExportDBUtil mInsertUtil = new VivoInsertAndExportDBUtil(this);
            mInsertUtil.update(newId, newPwd);
            exportDB();
        } else {
            this.accountLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A pending database change is exported before leaving. Event "003" is recorded, and both the
     * account manager and the game-info service are told the login was cancelled, all before super
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Log.d("PLUGIN_LoginActivity", "***********onBackPressed");
        VivoLog.d("PLUGIN_LoginActivity", "mDBhasChange:" + this.mDBhasChange);
        if (this.mDBhasChange) {
            exportDB();
        }
        FunctionUtils.saveEventValues("003", "——", this.context);
        this.mVivoAccountManager.vivoAccountLoginCancled();
        SendGameInfoManager.startServiceCancelLogin(this.context);
        super.onBackPressed();
    }

    /**
     * Only the progress dialog (id 0) is intercepted, and only while loading. Back or home then
     * records a cancel, dismisses the dialog and shows the form, and returning true consumes the
     * key. Every other key returns false, so the dialog handles it itself.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handled = true;
        Log.d("PLUGIN_LoginActivity", "DialogInterface,keyCode=" + keyCode + ", curDlgId=" + this.curDialogId);
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            Log.d("PLUGIN_LoginActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + this.curDialogId + " isOnLoading: " + this.isOnLoading);
            if (this.curDialogId == 0 && this.isOnLoading) {
                this.cancelLoading = true;
                dismissDialogSafely(0);
                this.accountLoginLayout.setVisibility(View.VISIBLE);
                return handled;
            }
        }
        handled = false;
        return handled;
    }

    /**
     * Open popups are closed here so they do not stay attached to a window that is no longer in
     * front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        VivoLog.e("PLUGIN_LoginActivity", "------onPause()----------");
        if (this.mPopupShowing) {
            dismissAccountPopup();
        }
        if (this.findQuePopupShowing) {
            dismissFindQuePopup();
        }
    }

    /**
     * Resumes the countdown that onStop paused.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        VivoLog.e("PLUGIN_LoginActivity", "-------onRestart() --------");
        if (this.loginCountDown != null) {
            this.loginCountDown.start();
        }
    }

    /**
     * Activation is reported once by queuing message 19 until the manager records it. 19 is the
     * only message that sendLoginMessage sends without showing the progress dialog. The history
     * button is refreshed on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        VivoLog.d("PLUGIN_LoginActivity", "**********onResume*************");
        if (!this.mBBKAccountManager.getReportActivate()) {
            sendLoginMessage(19);
        }
        refreshMoreBtn();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.mDBhasChange) {
            exportDB();
        }
        if (this.loginCountDown != null) {
            this.loginCountDown.pause();
        }
    }

    /**
     * Each call creates a new timer running 2000 ms in total with a 1000 ms tick; onRestart,
     * onStop and onDestroy act on the latest one.
     */
    public void turnToGameTime() {
        this.loginCountDown = new LoginCountdownTimer(this, 2000L, 1000L);
        this.loginCountDown.start();
    }

    /**
     * Only the top activity of the first running task is inspected, out of at most 5 tasks
     * requested. The result is true when that package is this app's or the stored game package.
     * For example, with the game "a.b" on top it returns true, and an empty task list gives false.
     */
    public boolean isUnionAppOnForeground() {
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) getSystemService("activity")).getRunningTasks(5);
        if (!runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            String topPackageName = topActivity.getPackageName();
            String gamePackageName = this.mBBKAccountManager.getGamePackageName();
            VivoLog.e("PLUGIN_LoginActivity", "---topActivity-------:" + topActivity + " topPackageName:" + topPackageName + "\u3000gamePackageName:" + gamePackageName);
            if (topPackageName.equals(getPackageName()) || topPackageName.equals(gamePackageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * LoadHisAccountRunnable is posted 50 ms later on a Handler bound to the calling thread's
     * looper; from onResume that is the main thread.
     */
    final void refreshMoreBtn() {
        VivoLog.e("------------refreshMoreBtn()---------");
        new Handler().postDelayed(new LoadHisAccountRunnable(this), 50);
    }

    /**
     * The id is recorded before the dialog is built. Only id 0 returns a dialog of its own: a
     * progress dialog with this activity as key listener, so onKey can cancel loading. Ids 2 and
     * 100 show their dialogs themselves and fall through to the superclass result. 100 also
     * reveals the form and gets LoginDismissListener.
     */
    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Log.d("PLUGIN_LoginActivity", "curDlgId=" + this.curDialogId);
        this.curDialogId = id;
        switch (id) {
            case 0:
                VivoProgressDialog progressDialog = new VivoProgressDialog(this, "正在初始化，请稍后");
                progressDialog.setOnKeyListener(this);
                return progressDialog;
            case 2:
                AlertDialog.Builder mCueDialog = new AlertDialog.Builder(this);
                mCueDialog.setTitle(getText(MResource.getIdByName(getApplication(), "string", "vivo_cue")));
                mCueDialog.setMessage(getText(MResource.getIdByName(getApplication(), "string", "vivo_account_login_tip")));
                mCueDialog.setPositiveButton(getText(MResource.getIdByName(getApplication(), "string", "vivo_ok_label")), new LoginDialogCloseListener(this));
                mCueDialog.create().show();
                break;
            case 100:
                this.accountLoginLayout.setVisibility(View.VISIBLE);
                new DialogUtil(this.mActivity, this).createDialog(100).setOnDismissListener(new LoginDismissListener(this));
                break;
            default:
                Log.d("PLUGIN_LoginActivity", "Unsupport type");
                break;
        }
        return super.onCreateDialog(id, args);
    }

    /**
     * Tears down in this order: countdown, soft keyboard, mPDialog, receiver (only if registered),
     * pending login and first-login report, the handler thread's looper, and finally the update
     * dialog.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        VivoLog.e("PLUGIN_LoginActivity", "**********onDestroy*************");
        if (this.loginCountDown != null) {
            this.loginCountDown.cancel();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        if (!(imm == null || getCurrentFocus() == null)) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        if (this.mPDialog != null) {
            this.mPDialog.dismiss();
        }
        if (this.isRegistBdc) {
            unregisterReceiver(this.recier);
        }
        if (this.mLoginCenter != null) {
            this.mLoginCenter.cancelLogin();
        }
        if (this.mReportFirstLoginManager != null) {
            this.mReportFirstLoginManager.cancelReportFirstLogin();
        }
        if (this.handlerThread != null) {
            this.handlerThread.quit();
        }
        CheckUpdateManager.getInstance().dismissDialog();
    }

    int getDrawableIdByName(String drawablename) {
        return MResource.getIdByName(this, "drawable", drawablename);
    }

    /**
     * Each clear button is visible exactly when its text is non-empty. The password is set before
     * the name, and the cursor moves to the end of the name; for "abc" the selection is set at 3.
     * The soft keyboard is then requested for the password field.
     */
    final void fillAccountInfo(String name, String password) {
        if (TextUtils.isEmpty(name)) {
            this.imgArrowDown.setVisibility(View.GONE);
        } else {
            this.imgArrowDown.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(password)) {
            this.imgSecure.setVisibility(View.GONE);
        } else {
            this.hasPasswordInput = true;
            this.imgSecure.setVisibility(View.VISIBLE);
        }
        this.edSecret.setText(password);
        this.edAccount.setText(name);
        if (!TextUtils.isEmpty(name)) {
            Selection.setSelection(this.edAccount.getEditableText(), name.length());
        }
        ((InputMethodManager) this.context.getSystemService("input_method")).showSoftInput(this.edSecret, 0);
    }

    /**
     * Picks the start-up path. First comes a saved account for this game package, then a
     * content-provider account, then locally stored accounts when queryValue is non-zero, and
     * otherwise one-key registration or the form. The visitor flag comes from Boolean.valueOf on a
     * string, so only "true", ignoring case, counts as a visitor.
     */
    final void doFirstLogin() {
        boolean isBBkAccoutLogin;
        VivoLog.e("PLUGIN_LoginActivity", "-------doFirstLogin() enter ---------");
        MAccountInfo accountInfo = FunctionUtils.queryGameAccount(this.context, this.columns, this.mBBKAccountManager.getGamePackageName());
        if (accountInfo != null) {
            isBBkAccoutLogin = true;
        } else {
            isBBkAccoutLogin = false;
        }
        boolean isVivoAccoutLogin = FunctionUtils.isVivoAccountLogin(this.context);
        int value = FunctionUtils.queryValue(this.context);
        Log.i("PLUGIN_LoginActivity", "--------isBBkAccoutLogin: " + isBBkAccoutLogin);
        Log.i("PLUGIN_LoginActivity", "--------isVivoAccountLogin: " + isVivoAccoutLogin);
        Log.i("PLUGIN_LoginActivity", "--------value: " + value);
        if (isBBkAccoutLogin) {
            this.mBBKAccountManager.setAccountNum(accountInfo.getName());
            this.mBBKAccountManager.setPassword(accountInfo.getPwd());
            this.mBBKAccountManager.setmainOpenId(accountInfo.getOpenid());
            this.mBBKAccountManager.setMainToken(accountInfo.getVivoToken());
            this.mBBKAccountManager.setAccountId(accountInfo.getId());
            boolean isVisitor = Boolean.valueOf(accountInfo.getVisitor()).booleanValue();
            this.mBBKAccountManager.setVisitor(isVisitor);
            if (isVisitor) {
                this.mBBKAccountManager.setTempUuid(accountInfo.getUuid());
            }
            // Without a switch request, this path logs in automatically. Connection type 0 shows
            // dialog 100, an empty saved password queues message 23, a visitor goes through
            // doTempLogin, and anyone else sends the MD5 of the saved password with "e" set to
            // "1".
            if (!this.isSwitchAccount) {
                VivoLog.e("PLUGIN_LoginActivity", "-------------------------");
                VivoLog.e("PLUGIN_LoginActivity", "account:" + this.mBBKAccountManager.getAccountNum());
                VivoLog.e("PLUGIN_LoginActivity", "visitor: " + this.mBBKAccountManager.getVisitor());
                if (!this.mBBKAccountManager.getVisitor()) {
                    fillAccountInfo(this.mBBKAccountManager.getAccountNum(), this.mBBKAccountManager.getPassword());
                }
                this.mActivity.setTheme(MResource.getIdByName(getApplication(), "style", "Transparent"));
                this.accountLoginLayout.setVisibility(View.GONE);
                if (NetworkUtilities.getConnectionType(this.context) == 0) {
                    this.accountLoginLayout.setVisibility(View.VISIBLE);
                    showDialogIfNeeded(100);
                } else {
                    if (TextUtils.isEmpty(this.mBBKAccountManager.getPassword())) {
                        sendLoginMessage(23);
                    } else if (this.mBBKAccountManager.getVisitor()) {
                        doTempLogin();
                    } else {
                        HashMap hashMap = new HashMap();
                        hashMap.put("account", this.mBBKAccountManager.getAccountNum());
                        String pwd = this.mBBKAccountManager.getPassword();
                        String md5Pwd = MD5.encode32(pwd);
                        hashMap.put("pwd", md5Pwd);
                        hashMap.put("e", "1");
                        this.mLoginCenter.doVivoLogin(hashMap);
                    }
                    // doTempLogin may already have shown dialog 0; showDialogIfNeeded ignores a
                    // second request for the current id.
                    showDialogIfNeeded(0);
                    loginFromUI = true;
                    loginFromSp = true;
                    FunctionUtils.setStartTime(this.context);
                }
            } else if (this.mBBKAccountManager.getVisitor()) {
                Log.i("PLUGIN_LoginActivity", "AccountLogin1");
                this.accountLoginLayout.setVisibility(View.VISIBLE);
            } else {
                Log.i("PLUGIN_LoginActivity", "AccountLogin1");
                this.accountLoginLayout.setVisibility(View.VISIBLE);
                fillAccountInfo(this.mBBKAccountManager.getAccountNum(), this.mBBKAccountManager.getPassword());
            }
        } else if (isVivoAccoutLogin) {
            VivoLog.i("PLUGIN_LoginActivity", "content://com.evmerel.account.accountinfo/accountinfo");
            loginFromUI = false;
            if (!this.isSwitchAccount) {
                try {
                    this.accountInfoList = FunctionUtils.queryValues(this.columns2, this.context, FunctionUtils.ACCOUNTINFO_CONTENT_URI);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // At least three values (name, token, id) are required. For example, size 3 logs
                // in without setting an openid, while size 4 also stores index 3. A null or
                // shorter list shows the form.
                if (this.accountInfoList == null || this.accountInfoList.size() < 3) {
                    this.accountLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    this.accountLoginLayout.setVisibility(View.GONE);
                    this.lastAccountName = (String) this.accountInfoList.get(0);
                    this.mBBKAccountManager.setAccountNum((String) this.accountInfoList.get(0));
                    this.mBBKAccountManager.setMainToken((String) this.accountInfoList.get(1));
                    fillAccountInfo((String) this.accountInfoList.get(0), "");
                    this.mBBKAccountManager.setAccountId((String) this.accountInfoList.get(2));
                    if (this.accountInfoList.size() == 4) {
                        this.mBBKAccountManager.setmainOpenId((String) this.accountInfoList.get(3));
                    }
                    this.mBBKAccountManager.setVisitor(false);
                    sendLoginMessage(23);
                }
            } else if (this.mBBKAccountManager.getVisitor()) {
                Log.i("PLUGIN_LoginActivity", "AccountLogin2");
                this.accountLoginLayout.setVisibility(View.VISIBLE);
            } else {
                Log.i("PLUGIN_LoginActivity", "AccountLogin2");
                this.accountLoginLayout.setVisibility(View.VISIBLE);
                fillAccountInfo(this.mBBKAccountManager.getAccountNum(), this.mBBKAccountManager.getPassword());
            }
        } else {
            if (value != 0) {
                loginFromUI = false;
                this.accountLoginLayout.setVisibility(View.GONE);
                if (!this.isSwitchAccount) {
                    // Only the first stored row is used. If its package matches the current game,
                    // message 23 logs in directly. Otherwise the form is shown, prefilled unless
                    // the row is a visitor.
                    List account = FunctionUtils.queryValues(this.columns, this.context);
                    if (account == null || account.size() <= 0) {
                        this.accountLoginLayout.setVisibility(View.VISIBLE);
                    } else {
                        String packageName;
                        String packageNameInDB;
                        MAccountInfo vivoUser = (MAccountInfo) account.get(0);
                        packageName = this.mBBKAccountManager.getGamePackageName();
                        this.mBBKAccountManager.setAccountNum(vivoUser.getName());
                        this.mBBKAccountManager.setmainOpenId(vivoUser.getOpenid());
                        this.mBBKAccountManager.setMainToken(vivoUser.getVivoToken());
                        this.mBBKAccountManager.setAccountId(vivoUser.getId());
                        boolean visitor = Boolean.valueOf(vivoUser.getVisitor()).booleanValue();
                        this.mBBKAccountManager.setVisitor(visitor);
                        if (visitor) {
                            this.mBBKAccountManager.setTempUuid(vivoUser.getUuid());
                        }
                        VivoLog.e("name:" + vivoUser.getName());
                        packageNameInDB = vivoUser.getPackageName();
                        VivoLog.e("packageNameInDB:" + packageNameInDB);
                        VivoLog.e("gamePackageName:" + packageName);
                        if (packageNameInDB.equals(packageName)) {
                            sendLoginMessage(23);
                        } else {
                            if (!this.mBBKAccountManager.getVisitor()) {
                                fillAccountInfo(vivoUser.getName(), vivoUser.getPwd());
                            }
                            this.accountLoginLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    this.accountLoginLayout.setVisibility(View.VISIBLE);
                }
            } else if (this.isSwitchAccount) {
                this.accountLoginLayout.setVisibility(View.VISIBLE);
            } else {
                VivoLog.e("PLUGIN_LoginActivity", "-------turnToRegisterActivity() enter--------");
                this.accountLoginLayout.setVisibility(View.INVISIBLE);
                // Without a usable SIM the form is shown. Otherwise one-key registration starts
                // and this activity finishes.
                if (!FunctionUtils.hasSimAndEnable(this.context)) {
                    this.accountLoginLayout.setVisibility(View.VISIBLE);
                } else {
                    Intent intent = new Intent(this, RegisterOneKeyActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Does nothing while finishing or when the same id is already current, so repeated requests do
     * not stack dialogs. An id stays current until dismissDialogSafely resets it.
     */
    void showDialogIfNeeded(int id) {
        VivoLog.d("PLUGIN_LoginActivity", "----curDlgId: " + this.curDialogId + " id: " + id);
        if (!isFinishing() && this.curDialogId != id) {
            this.curDialogId = id;
            showDialog(id);
        }
    }

    /**
     * Queues msg for loginHandler on the background thread and creates the thread and handlers on
     * first use. On connection type 0, nothing is queued: the progress dialog is dismissed and the
     * form and dialog 100 are shown. A cancel recorded by onKey consumes exactly one later
     * message; the flag is cleared and that message is dropped.
     */
    void sendLoginMessage(int msg) {
        Log.d("PLUGIN_LoginActivity", "doInBackground,msg=" + msg);
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
            this.handlerThread.start();
            this.loginHandler = new LoginHandler(this, this.handlerThread.getLooper());
        }
        if (this.uiHandler == null) {
            this.uiHandler = new LoginMessageHandler(this, (byte) 0);
        }
        if (NetworkUtilities.getConnectionType(this) == 0) {
            Log.d("PLUGIN_LoginActivity", "NetworkUtilities.getConnectionType(this)=" + NetworkUtilities.getConnectionType(this));
            dismissDialogSafely(0);
            this.accountLoginLayout.setVisibility(View.VISIBLE);
            showDialogIfNeeded(100);
            return;
        }
        if (msg != 19) {
            showDialogIfNeeded(0);
            this.isOnLoading = true;
        }
        if (this.cancelLoading) {
            this.cancelLoading = false;
            VivoLog.e("-----进度框还在进行，按了返回键，不能往下执行-----");
            return;
        }
        this.loginHandler.sendEmptyMessage(msg);
    }

    /**
     * The whole login layout is hidden behind the dialog. mPDialog is kept so onDestroy can
     * dismiss it, and the 2-second countdown starts.
     */
    private void showLoginDialog(String title) {
        this.mLogin_total_layout.setVisibility(View.INVISIBLE);
        this.mPDialog = DialogUtil.createNormalLoginDialog(this, title);
        this.mPDialog.show();
        turnToGameTime();
    }

    /**
     * The showing flag is cleared even when no popup was ever created.
     */
    final void dismissFindQuePopup() {
        if (this.findQuePopup != null) {
            this.findQuePopup.dismiss();
        }
        this.findQuePopupShowing = false;
    }

    /**
     * Dismisses only when dlgId is the current managed dialog, then marks none as current.
     * dismissDialog's IllegalArgumentException, thrown for an id never shown through showDialog,
     * is caught and printed.
     */
    final void dismissDialogSafely(int dlgId) {
        try {
            if (this.curDialogId != -1 && this.curDialogId == dlgId) {
                dismissDialog(dlgId);
                this.curDialogId = -1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when there is account history. With the popup open it shows the up icon and hides
     * the clear button; with it closed it shows the down icon and the clear button, the latter
     * only if the account field has text.
     */
    final void updateHisBtnState() {
        if (this.accountList != null && this.accountList.size() > 0) {
            if (this.mPopupShowing) {
                this.imgPeople.setBackgroundResource(MResource.getIdByName(this, "drawable", "vivo_his_up_btn"));
                this.imgArrowDown.setVisibility(View.GONE);
                return;
            }
            this.imgPeople.setBackgroundResource(getDrawableIdByName("vivo_his_down_btn"));
            if (!TextUtils.isEmpty(this.edAccount.getText().toString())) {
                this.imgArrowDown.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The showing flag changes only when a menu exists.
     */
    final void dismissAccountPopup() {
        if (this.accountPopupMenu != null) {
            this.accountPopupMenu.dismiss();
            this.mPopupShowing = false;
        }
    }

    /**
     * Each call starts a new background thread; calls are not merged.
     */
    final void exportDB() {
        VivoLog.e("PLUGIN_LoginActivity", "---------------exportDB() enter------------------");
        new Thread(new DbExportRunnable(this)).start();
    }

    /**
     * On connection type 0 only dialog 100 is shown and no login starts. Otherwise the progress
     * dialog opens before LoginCenter.doTempLogin is called with null.
     */
    final void doTempLogin() {
        if (NetworkUtilities.getConnectionType(this.context) != 0) {
            showDialogIfNeeded(0);
            this.mLoginCenter.doTempLogin(null);
            loginFromUI = true;
            tempLogin = true;
            loginFromSp = false;
            FunctionUtils.setStartTime(this.context);
            return;
        }
        showDialogIfNeeded(100);
    }

    final void showTempLoginTips() {
        showLoginDialog(getResources().getString(MResource.getIdByName(this, "string", "vivo_temp_login_tips")));
    }

    /**
     * The title is "正在登录:" (logging in), then the account masked by getSecretAccount, a slash, and
     * the game nickname.
     */
    final void showLoginProgress() {
        showLoginDialog("正在登录:" + FunctionUtils.getSecretAccount(this.mBBKAccountManager.getAccountNum()) + "/" + this.mBBKAccountManager.getGameNickName());
    }

    /**
     * Does nothing until accountPopupMenu exists. The showing flag is set before updateHisBtnState
     * so the up icon is chosen.
     */
    final void showAccountPopup() {
        if (this.accountPopupMenu != null) {
            this.accountPopupMenu.setItems(this.accountList);
            this.accountPopupMenu.showAsDropDown();
            this.mPopupShowing = true;
            updateHisBtnState();
        }
    }

    /**
     * Builds a new PopupWindow on every call. popWidth, 126 dp in pixels, serves only to place the
     * popup; its size is set separately. x lines the popup's right edge up with the button's right
     * edge. For example, a button at (600,100), 48 px square, with popWidth 252 gives x 396 and y
     * 168 on screens not 480 wide. A 480-wide screen adds 40 to x and uses 10 instead of 20 below
     * the button.
     */
    final void showFindQuePopup() {
        View view = LayoutInflater.from(this).inflate(MResource.getIdByName(this, "layout", "vivo_find_que_layout"), null);
        ((TextView) view.findViewById(MResource.getIdByName(this, "id", "vivo_feedback_btn"))).setOnClickListener(new FeedBackClickListener(this));
        this.findQuePopup = new PopupWindow(this);
        this.findQuePopup.setContentView(view);
        int popWidth = FunctionUtils.dipToPix(this, 126);
        this.findQuePopup.setWidth(-2);
        this.findQuePopup.setHeight(-2);
        this.findQuePopup.setTouchable(true);
        this.findQuePopup.setFocusable(true);
        this.findQuePopup.setOutsideTouchable(true);
        this.findQuePopup.setBackgroundDrawable(new ColorDrawable(MResource.getIdByName(this, "color", "translucent_background2")));
        int[] location = new int[2];
        this.mFindQueBtn.getLocationOnScreen(location);
        int popX;
        int popY;
        if (FunctionUtils.getScreenWidth(this.context) == 480) {
            popX = location[0] - popWidth + this.mFindQueBtn.getWidth() + 40;
            popY = location[1] + this.mFindQueBtn.getHeight() + 10;
        } else {
            popX = location[0] - popWidth + this.mFindQueBtn.getWidth();
            popY = location[1] + this.mFindQueBtn.getHeight() + 20;
        }
        VivoLog.e("location: " + location[0] + "   " + location[1] + " popWidth: " + popWidth);
        this.findQuePopup.setOnDismissListener(new LoginPopupDismissListener(this));
        // Gravity 0 makes popX and popY absolute screen coordinates.
        this.findQuePopup.showAtLocation(this.mFindQueBtn, 0, popX, popY);
        this.findQuePopupShowing = true;
    }

    /**
     * Both fields must be non-empty, otherwise a toast is shown. On connection type 0 dialog 100
     * is shown. Otherwise the MD5 of the password is sent with "e" set to "1", after the progress
     * dialog opens and the path flags and start time are recorded.
     */
    final void doLogin() {
        String account = this.edAccount.getEditableText().toString();
        String password = this.edSecret.getEditableText().toString();
        if (account != null && account.length() != 0 && password != null && password.length() != 0) {
            if (NetworkUtilities.getConnectionType(this.context) == 0) {
                this.accountLoginLayout.setVisibility(View.VISIBLE);
                showDialogIfNeeded(100);
            } else {
                HashMap hashMap = new HashMap();
                hashMap.put("account", account);
                String md5Pwd = MD5.encode32(password);
                hashMap.put("e", "1");
                hashMap.put("pwd", md5Pwd);
                showDialogIfNeeded(0);
                loginFromUI = true;
                loginFromSp = false;
                FunctionUtils.setStartTime(this.context);
                this.mLoginCenter.doVivoLogin(hashMap);
            }
        } else {
            Toast.makeText(this.context, this.context.getString(MResource.getIdByName(getApplication(), "string", "vivo_account_loginempty_wrong")), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The form is hidden while registration runs; onActivityResult reveals it again or shows
     * progress for request 9. Event "009" records "1" when a usable SIM is present and "0"
     * otherwise.
     */
    final void turnToPhoneRegisterActivity() {
        VivoLog.e("PLUGIN_LoginActivity", "-------turnToPhoneRegisterActivity() enter--------");
        this.accountLoginLayout.setVisibility(View.INVISIBLE);
        startActivityForResult(new Intent(this, RegisterActivity.class), 9);
        if (!FunctionUtils.hasSimAndEnable(this.context)) {
            FunctionUtils.saveEventValues("009", "0", this.context);
        } else {
            FunctionUtils.saveEventValues("009", "1", this.context);
        }
    }

    final void logStatus(int status, String msg) {
        VivoLog.d("PLUGIN_LoginActivity", "status: " + status + ", msg: " + msg);
    }

    /**
     * Only logs; the labels are this method's own. msg.obj is cast to String, so any other object
     * type throws ClassCastException.
     */
    final void logUIHandlerMsg(Message msg) {
        VivoLog.d("PLUGIN_LoginActivity", "--------logUIHandlerMsg---------");
        switch (msg.what) {
            case 2:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_LOGIN_SUCCESS---------");
                break;
            case 3:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_LOGIN_FAILED---------");
                break;
            case 13:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_NETWORK_CONNECT_FAILED---------");
                break;
            case 14:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_SUB_ACCOUNT_SUCCESS---------");
                break;
            case 15:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_SUB_ACCOUNT_FAILD---------");
                break;
            case 21:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_TOKEN_INFO_SUCCESS---------");
                break;
            case 22:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_GET_TOKEN_INFO_FAILD---------");
                break;
            case 50:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_TEMP_LOGIN_SUCCESS---------");
                break;
            case 51:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_NETWORK_GET_MSGSTSTE_CONNECT_FAILED---------");
                break;
            case 52:
                VivoLog.i("PLUGIN_LoginActivity", "----------MSG_SERVER_LOGIN_PWDERROR---------");
                break;
            case 404:
                VivoLog.i("PLUGIN_LoginActivity", "----------SERVER_STAT_SMS_ERROR---------");
                break;
            case 512:
                VivoLog.i("PLUGIN_LoginActivity", "----------SERVER_USERNAME_EXIST---------");
                break;
            default:
                break;
        }
        Log.d("PLUGIN_LoginActivity", "msg.object: " + (String) msg.obj);
    }

    /**
     * On first entry, or when the manager allows auto-login, the full decision in doFirstLogin
     * runs. Otherwise the form is shown, prefilled unless the account is a visitor.
     */
    final void checkLogin() {
        VivoLog.e("PLUGIN_LoginActivity", "-------checkLogin() enter ---------");
        VivoLog.e("PLUGIN_LoginActivity", "-------isFirstIn------" + this.isFirstIn);
        if (this.isFirstIn) {
            doFirstLogin();
        } else {
            Log.i("PLUGIN_LoginActivity", "-----------doNotFirstLogin() enter ----------- ");
            Log.i("PLUGIN_LoginActivity", "--------bbkAccountManager.getAutoLogin(): " + this.mBBKAccountManager.getAutoLogin() + " isVisiter:" + this.mBBKAccountManager.getVisitor());
            if (!this.mBBKAccountManager.getAutoLogin()) {
                this.accountLoginLayout.setVisibility(View.VISIBLE);
                if (!this.mBBKAccountManager.getVisitor()) {
                    fillAccountInfo(this.mBBKAccountManager.getAccountNum(), this.mBBKAccountManager.getPassword());
                }
            } else {
                doFirstLogin();
            }
        }
    }

    /**
     * Sends the main token as "access_token" without the general information appended;
     * TokenInfoResponder handles the reply. The returned map is the request parameters, not the
     * response.
     */
    final Map getTokenInfo() {
        VivoLog.d("PLUGIN_LoginActivity", "------------getTokenInfo() enter------------");
        HashMap hashMap = new HashMap();
        hashMap.put("access_token", this.mBBKAccountManager.getMainToken());
        HttpConnect connect = new HttpConnect(this, null, null);
        connect.setappendGreneralInfomation(false);
        connect.connect(Contants.ACCOUNT_GETTOKEN_URL, null, hashMap, 0, 0, null, new TokenInfoResponder(this, (byte) 0));
        return hashMap;
    }

    /**
     * imei is null when no TelephonyManager is available. "e_t" is the current time in
     * milliseconds, "verCode" is a fixed string, and the request goes out through HttpConnectSDK
     * with ReportActivateResponder.
     */
    final Map getReportActivate() {
        VivoLog.d("PLUGIN_LoginActivity", "-----------getReportActivate() enter------------");
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService("phone");
        String imei = telephonyManager != null ? telephonyManager.getDeviceId() : null;
        String model = Build.MODEL;
        HashMap hashMap = new HashMap();
        hashMap.put("model", model);
        hashMap.put("imei", imei);
        hashMap.put("e_t", String.valueOf(System.currentTimeMillis()));
        hashMap.put("p_n", VivoMakeDiffUtil.getPackageName(this));
        hashMap.put("verCode", "apk_2.0.08");
        new HttpConnectSDK(this, null, null).connect(Contants.ACCOUNT_REPORTACTIVATE_URL, hashMap, 0, 0, null, new ReportActivateResponder(this, (byte) 0));
        return hashMap;
    }

    /**
     * Authenticates with the saved token as "tk" when no password is stored, otherwise with the
     * MD5 password and "e" set to "1"; SDK general information is appended.
     */
    final Map getSubAccountInfo() {
        VivoLog.d("PLUGIN_LoginActivity", "-------getSubAccountInfo() enter---------");
        HashMap hashMap = new HashMap();
        hashMap.put("userid", this.mBBKAccountManager.getAccountId());
        if (TextUtils.isEmpty(this.mBBKAccountManager.getPassword())) {
            hashMap.put("tk", this.mBBKAccountManager.getMainToken());
        } else {
            String pwd = this.mBBKAccountManager.getPassword();
            String md5Pwd = MD5.encode32(pwd);
            hashMap.put("pwd", md5Pwd);
            hashMap.put("e", "1");
        }
        HttpConnect connect = new HttpConnect(this, null, null);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, hashMap, 0, 0, null, new SubAccountInfoResponder(this, (byte) 0));
        return hashMap;
    }

    /**
     * Either the temporary-account notice is shown, and the current time is recorded in the
     * manager, or the plain temporary-login tips dialog is shown instead.
     */
    final void showTempUpdateDialog() {
        VivoLog.e("PLUGIN_LoginActivity", "--------showTempUpdateDialog()------------");
        if (FunctionUtils.ifShowTempUpdateDialog(this.context)) {
            new TempNoticeDialog(this.context, 1, this.tempUpdatePositiveListener, this.tempUpdateCancelListener).show();
            this.mBBKAccountManager.setGameLastTempUpNoNoticeTime(System.currentTimeMillis());
        } else {
            showTempLoginTips();
        }
    }

    /**
     * The dialog activity starts only when this app or the game is on top, but this activity
     * finishes either way.
     */
    final void turnToLoginDialog() {
        boolean unionAppOnForeground = isUnionAppOnForeground();
        VivoLog.e("PLUGIN_LoginActivity", "---当前游戏是否在前台： " + unionAppOnForeground);
        if (unionAppOnForeground) {
            startActivity(new Intent(this.context, LoginDialogActivity.class));
        }
        finish();
    }

    /**
     * Notification id 0 is always used, so each call replaces the previous notification.
     * PendingIntent request code 1 is fixed as well.
     */
    final void showBindEmailNotification() {
        Intent intent = new Intent();
        intent.setFlags(67108864);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 1, intent, 268435456);
        String content = getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_msg_bind_security_email"));
        NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
        Notification notification = new Notification();
        notification.icon = MResource.getIdByName(getApplication(), "drawable", "vivo_notify_icon");
        notification.flags = 16;
        notification.tickerText = content;
        notification.setLatestEventInfo(this, getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_title_bind_security_email")), content, pendingIntent);
        notificationManager.notify(0, notification);
    }

    /**
     * Sends game info and finishes only when this app or the game is on top; otherwise the
     * activity stays open.
     */
    final void turnToGame() {
        VivoLog.i("PLUGIN_LoginActivity", "------turnToGame------");
        if (isUnionAppOnForeground()) {
            VivoMakeDiffUtil.startServiceSendGameInfo(this.context);
            finish();
        }
    }
}
