/*
 * Runs the one-key registration and login screen, with entries for new-account registration,
 * visitor login, other-account login and the protocol checkbox. onCreate binds views and
 * listeners, builds a LoginCenter around messageHandler and asks GetUserInfoManager whether the
 * user is an old one, which decides where a failed one-key login leads. Polling goes through
 * doInBackground to verifyHandler on a HandlerThread, and HTTP replies reach the responders built
 * in getSystemPhoneNum and getMsgstatInfo, which share smsUUID. safeShowDialog uses curDialogId to
 * avoid repeating the open dialog, and a success dialog starts a 2-second timer that is paused in
 * onStop and restarted in onRestart.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.GetUserInfoManager;
import com.vivo.sdkplugin.LoginCenter;
import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.RandomCodeUtil;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.LogWatcherService;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RegisterOneKeyActivity extends VivoBaseActvitiy implements
        DialogInterface.OnKeyListener {

    /**
     * Passed to LoginCenter and GetUserInfoManager as their result target; doInBackground
     * recreates it if it is null.
     */
    Handler messageHandler = null;

    /**
     * 30-second countdown built in onCreate and started only by startTimer; onDestroy cancels it
     * and sets it to null.
     */
    RegisterOneKeyCountdownTimer countDownTimer;
    /**
     * Remembers which countdown instance was started, so startTimer starts a given instance only
     * once however often it polls.
     */
    private RegisterOneKeyCountdownTimer startedTimer;

    LinearLayout registerOneKeyLayout;

    RelativeLayout onekeyLoginProcessLayout;
    TextView remainTimeView;

    LoginCenter loginCenter;

    ReportFirstLoginManager reportFirstLoginManager;

    BBKAccountManager accountManager;

    /**
     * Shared across instances: RegisterProtocolActivity sets it true on agreement, onResume copies
     * it into the checkbox and onDestroy resets it to true.
     */
    public static boolean mAgreeProtocal = true;
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

    /**
     * Runs verifyHandler's work off the UI thread; onKey quits it on back and onDestroy quits it,
     * after which doInBackground makes a new one.
     */
    HandlerThread verifyThread = null;
    RegisterOneKeyHandler verifyHandler = null;
    private String mStashedMessage = null;

    private TextView readProtocolView = null;
    private TextView otherAccountLoginView;

    CheckBox protocolCheckBox;

    RelativeLayout totalParentLayout;
    // 游客登录
    private TextView newAccountRegisterView, tempAccountLoginView;

    boolean isWaitingSms = false;

    /**
     * Set by getSystemPhoneNum and sent again by getMsgstatInfo, so the status query must follow
     * the number request; before that it is null.
     */
    String smsUUID;
    String randomCode;
    String smsNumber;

    /**
     * Id of the dialog last shown through safeShowDialog or onCreateDialog, or -1 when none is
     * recorded.
     */
    int curDialogId = -1;
    /**
     * This class sets it true only when a child activity returns RESULT_CANCELED and never sets it
     * back to false.
     */
    boolean isCancelledLogin = false;
    /**
     * Starts true, so while it keeps that value turnToOtherActivity sends a failed login to the
     * login screen rather than to registration.
     */
    boolean isOldUser = true;

    TempNoticeDialog.PositiveClickListener tempPositiveListener = new OneKeyVisitorPositiveListener(this);
    TempNoticeDialog.CancelClickListener tempCancelListener = new OneKeyTempLoginCancelListener(this);

    private static final String tag = "RegisterOneKeyActivity";

    private Dialog loginSuccessDialog;
    private Intent logWatcherIntent;
    /**
     * 注册成功提示窗延迟关闭时间
     */
    private static final long TURN_TO_GAME_DURATION = 2000;
    /**
     * Only the most recent timer from turnToGameTime is kept here; the lifecycle methods pause,
     * restart and cancel that one.
     */
    private RegisterOneKeyDelayTimer turnToGameTimer = null;

    public void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        Log.d(tag, "***********onCreate*************");
        setContentView(MResource.getIdByName(getApplication(), "layout",
                "vivo_register_way_layout"));
        FunctionUtils.saveEventValues("026", "——", this);
        randomCode = RandomCodeUtil.getSixRandomCode();
        VivoLog.e(tag, "------------registerPwd generated");
        // The handler must exist before LoginCenter and the user-info request below, which both
        // receive it.
        messageHandler = new RegisterOneKeyHandler2(this);
        loginCenter = new LoginCenter(this, messageHandler);
        accountManager = new BBKAccountManager(this);
        // Called only for its effect; the returned instance is not kept.
        VivoAccountManager.getInstance(this);
        protocolCheckBox = (CheckBox) findViewById(MResource.getIdByName(
                getApplication(), "id", "protocol_select_btn"));
        protocolCheckBox
                .setOnCheckedChangeListener(new AgreeProtocolCheckListener(this));
        totalParentLayout = (RelativeLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "total_parent_layout"));
        newAccountRegisterView = (TextView) findViewById(MResource
                .getIdByName(getApplication(), "id",
                        "vivo_new_account_regist_view"));
        registerOneKeyLayout = (LinearLayout) findViewById(MResource
                .getIdByName(getApplication(), "id", "register_onekey_layout"));
        tempAccountLoginView = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "temp_account_login"));
        otherAccountLoginView = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "other_account_login_btn"));
        readProtocolView = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "read_protocol_textview"));
        readProtocolView.setText(getResources().getString(
                MResource.getIdByName(getApplication(), "string",
                        "vivo_read_protocol")));
        onekeyLoginProcessLayout = (RelativeLayout) findViewById(MResource
                .getIdByName(getApplication(), "id",
                        "onekey_login_process_layout"));
        remainTimeView = (TextView) findViewById(MResource.getIdByName(
                getApplication(), "id", "onekey_login_remain_time"));
        // Counts down 30000 ms in 1000 ms ticks, which is 30 ticks.
        countDownTimer = new RegisterOneKeyCountdownTimer(this, 30000, 1000);
        reportFirstLoginManager = new ReportFirstLoginManager(this);

        readProtocolView.setOnClickListener(new OneKeyProtocolClickListener(
                this));

        newAccountRegisterView.setOnClickListener(new RegisterOneKeyPrimaryClickListener(this));
        otherAccountLoginView.setOnClickListener(new RegisterOneKeySecondaryClickListener(this));
        registerOneKeyLayout.setOnClickListener(new RegisterOneKeySubmitClickListener(this));
        tempAccountLoginView.setOnClickListener(new RegisterOneKeyToggleClickListener(this));

        // 判断是否为老用户
        getIsOldUser();
    };

    /**
     * 判断读者是新用户还是老用户
     */
    public void getIsOldUser() {
        VivoLog.e(tag, "---" + "isOldUser() enter-------cancelLoad: ");
        GetUserInfoManager request = new GetUserInfoManager(this, messageHandler);
        request.getUserInfo();
    }

    /**
     * 根据是否取消登录，启用或禁用协议勾选和各登录入口
     */
    final void updateLoginOptionsState() {
        // When cancelled, the checkbox is ticked and every entry is re-enabled with the cancel
        // colour; otherwise all entries are made unclickable, the checkbox is cleared and the text
        // is dimmed.
        if (isCancelledLogin) {
            protocolCheckBox.setClickable(true);
            protocolCheckBox.setChecked(true);
            readProtocolView.setClickable(true);
            readProtocolView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_temp_update_cancel")));
            newAccountRegisterView.setClickable(true);
            newAccountRegisterView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_temp_update_cancel")));
            tempAccountLoginView.setClickable(true);
            otherAccountLoginView.setClickable(true);
            tempAccountLoginView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_temp_update_cancel")));
            otherAccountLoginView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_temp_update_cancel")));
        } else {
            protocolCheckBox.setClickable(false);
            protocolCheckBox.setChecked(false);
            readProtocolView.setClickable(false);
            readProtocolView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_title_click_color")));
            newAccountRegisterView.setClickable(false);
            newAccountRegisterView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_sub_notice")));
            tempAccountLoginView.setClickable(false);
            otherAccountLoginView.setClickable(false);
            tempAccountLoginView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_sub_notice")));
            otherAccountLoginView.setTextColor(getResources().getColor(
                    MResource.getIdByName(this, "color", "vivo_sub_notice")));
        }
    }

    /**
     * 在后台线程中处理消息，无网络时弹出网络错误提示
     */
    void doInBackground(int msg) {
        Log.d(tag, "doInBackground,msg=" + msg);
        // A missing or quit thread is replaced and verifyHandler is rebuilt on the new looper, so
        // work can resume after onKey has quit the old thread.
        if (this.verifyThread == null || !this.verifyThread.isAlive()) {
            this.verifyThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            this.verifyThread.start();
            this.verifyHandler = new RegisterOneKeyHandler(this,
                    this.verifyThread.getLooper());
        }
        if (messageHandler == null) {
            messageHandler = new RegisterOneKeyHandler2(this);
        }
        // Connection type 0 means no network here: dialog 100 is shown and the message is dropped
        // rather than queued.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            safeShowDialog(100);
        } else {
            this.verifyHandler.sendEmptyMessage(msg);
        }
    }

    /**
     * 轮询一键登录状态；每次一键登录的第一次轮询同时启动30秒倒计时
     */
    void startTimer(int msg) {
        // Example: the first poll after onCreate starts the 30-second countdown, and later polls
        // find startedTimer equal to countDownTimer and only run doInBackground; after onDestroy
        // the null timer is skipped.
        if (countDownTimer != null && startedTimer != countDownTimer) {
            startedTimer = countDownTimer;
            countDownTimer.start();
        }
        doInBackground(msg);
    }

    void setResultCodeAndFinish(int resultCode) {
        setResult(resultCode);
        finish();
    }

    /**
     * 请求一键注册所需的短信号码
     */
    Map<String, String> getSystemPhoneNum() {
        Log.d(tag, "---------getSystemPhoneNum()-------------");
        // A random UUID with the hyphens stripped, leaving 32 hex characters, labels this one-key
        // request.
        smsUUID = UUID.randomUUID().toString().replace("-", "");
        VivoLog.e(tag, "----------mSmsUUID: " + smsUUID);
        HashMap<String, String> params = new HashMap<>();
        params.put("clientuuid", smsUUID);
        HttpConnect connect = new HttpConnect(this, null, null);
        // Unlike the status query in getMsgstatInfo, this request has the SDK's general
        // information appended.
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_REGISTE_GETMSGNUMBERFORONEKEYREG, null,
                params, 0, 1, null, new RegisterOneKeyHttpResponse(this, (byte) 0));
        // Returns the same map that was sent, which holds only clientuuid.
        return params;
    }

    /**
     * 查询一键登录的短信状态
     */
    Map<String, String> getMsgstatInfo() {
        Log.d(tag, "----getMsgstatInfo()");
        VivoLog.e(tag, "----------mSmsUUID: " + smsUUID);
        HashMap<String, String> params = new HashMap<>();
        // Reuses the smsUUID from getSystemPhoneNum; if that method has not run yet, null is sent
        // as the value.
        params.put("clientuuid", smsUUID);
        new HttpConnect(this, null, null).connect(Contants.ONE_KEY_LOGIN_URL,
                null, params, 0, 1, null, new RegisterOneKeyResponse(this));
        return params;
    }

    /**
     * 游客登录成功后的提示
     */
    void showTempLoginNotice() {
        totalParentLayout.setVisibility(View.INVISIBLE);
        // Shows either a TempNoticeDialog wired to the visitor listeners or the plain success
        // dialog with the visitor tips, and the success dialog also starts the 2-second timer.
        if (FunctionUtils.ifShowTempUpdateDialog(this)) {
            new TempNoticeDialog(this, 1, tempPositiveListener,
                    tempCancelListener).show();
        } else {
            showLoginSuccDialog(getResources().getString(
                    MResource.getIdByName(this, "string",
                            "vivo_temp_login_tips")));
        }
    }

    /**
     * 显示当前帐号正在登录的提示
     */
    void showAccountLoginDialog() {
        String secretAccount = FunctionUtils
                .getSecretAccount(accountManager.getAccountNum());
        // The text is "logging in:" followed by the masked account number, a slash and the game
        // nickname.
        StringBuilder builder = new StringBuilder();
        builder.append(secretAccount).append("/")
                .append(accountManager.getGameNickName());
        showLoginSuccDialog("正在登录:" + builder);
    }

    /**
     * Starts the game-info service, then closes this screen.
     */
    void turnToGame() {
        VivoLog.i(tag, "------turnToGame------");
        VivoMakeDiffUtil.startServiceSendGameInfo(this);
        finish();
    }

    /**
     * 一键登录失败，老用户跳转到登录界面，新用户跳转到注册界面
     */
    void turnToOtherActivity() {
        VivoLog.i(tag, "---------turnToOtherActivity()------isOldUser: " + isOldUser);
        // Old users get a toast and the switch-account login screen; new users get a toast and the
        // registration screen.
        if (isOldUser) {
            Toast.makeText(this, "登录失败，请手动登录", Toast.LENGTH_SHORT).show();
            turnToLoginActivity();
        } else {
            Toast.makeText(this, "登录失败，请手动注册", Toast.LENGTH_SHORT).show();
            turnToRegisterActivity();
        }
    }

    void startTempLogin() {
        // Without a network only dialog 100 appears; otherwise the layout hides behind progress
        // dialog 0 while LoginCenter runs the visitor login, and the start time is saved.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            safeShowDialog(100);
        } else {
            totalParentLayout.setVisibility(View.INVISIBLE);
            safeShowDialog(0);
            loginCenter.doTempLogin(null);
            FunctionUtils.setStartTime(this);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on resultCode, not requestCode, so every child result is handled alike: OK
        // shows the logging-in dialog, CANCELED re-enables the options, and any other code, such
        // as RESULT_FIRST_USER (1), falls to default.
        switch (resultCode) {
            case Activity.RESULT_OK:
                // 注册成功，显示正在登录的提示
                String secretAccount = FunctionUtils
                        .getSecretAccount(accountManager.getAccountNum());
                StringBuilder builder = new StringBuilder();
                builder.append(secretAccount).append("/")
                        .append(accountManager.getGameNickName());
                showLoginSuccDialog("正在登录:" + builder);
                break;
            default:
                // In the default branch a visitor gets the tips dialog, and the main layout is
                // then made visible either way.
                if (accountManager.getVisitor()) {
                    showLoginSuccDialog(getResources().getString(
                            MResource.getIdByName(this, "string",
                                    "vivo_temp_login_tips")));
                }
                totalParentLayout.setVisibility(View.VISIBLE);
                break;
            case Activity.RESULT_CANCELED:
                // 当resultCode ==RESULT_CANCELED表示取消登录
                totalParentLayout.setVisibility(View.VISIBLE);
                isCancelledLogin = true;
                updateLoginOptionsState();
                break;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // The cancel-login service is started after the superclass has handled back, which
        // normally finishes the activity.
        VivoMakeDiffUtil.startServiceCancelLogin(this);
    }

    /***
     * 跳转到注册界面
     */
    final void turnToRegisterActivity() {
        // Uses request code 9, then resets the layouts: the one-key layout is visible, the parent
        // layout hidden and the progress layout gone.
        startActivityForResult(new Intent(this, RegisterActivity.class), 9);
        registerOneKeyLayout.setVisibility(View.VISIBLE);
        totalParentLayout.setVisibility(View.INVISIBLE);
        onekeyLoginProcessLayout.setVisibility(View.GONE);
    }

    /**
     * 跳转到切换账号界面
     */
    final void turnToLoginActivity() {
        Intent intent = new Intent(this, LoginActivity.class);
        // The switchAccount extra is set true, and this screen then finishes, so no result comes
        // back here.
        intent.putExtra(KEY_SWITCH_ACCOUNT, true);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean finish = false;
        Log.d(tag, "onKey,keyCode=" + keyCode);
        // Only back is handled: the progress dialog (id 0, whose key listener is this) is removed,
        // curDialogId is cleared and the verify thread is quit. Returning true consumes the key,
        // while other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                this.removeDialog(0);
                this.curDialogId = -1;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            finish = true;
            if (this.verifyThread != null)
                this.verifyThread.quit();
        }
        return finish;
    }

    protected void onDestroy() {
        super.onDestroy();
        stopService(logWatcherIntent);
        Log.d(tag, "***********onDestroy");
        if (this.turnToGameTimer != null) {
            this.turnToGameTimer.cancel();
        }
        // Reset so that the next instance shows the checkbox ticked in onResume.
        mAgreeProtocal = true;
        // The timer is cancelled before it is nulled; startTimer skips a null timer.
        this.countDownTimer.cancel();
        this.countDownTimer = null;
        if (this.verifyThread != null) {
            this.verifyThread.quit();
            this.verifyThread = null;
        }
        this.reportFirstLoginManager.cancelReportFirstLogin();
    }

    public void turnToGameTime() {
        // Runs for 2000 ms with 1000 ms ticks, and each call replaces the timer held in the field.
        turnToGameTimer = new RegisterOneKeyDelayTimer(this,
                TURN_TO_GAME_DURATION, 1000);
        turnToGameTimer.start();
    }

    protected void onRestart() {
        super.onRestart();
        VivoLog.e(tag, "-------onRestart() --------");
        // Restarts the timer that onStop paused, so the success dialog's delay resumes when the
        // screen returns.
        if (turnToGameTimer != null) {
            turnToGameTimer.start();
        }
    }

    protected void onResume() {
        super.onResume();
        // A new intent is made on each resume; onDestroy stops the service through the last one.
        logWatcherIntent = new Intent(this,
                LogWatcherService.class);
        startService(logWatcherIntent);
        // Mirrors the shared agreement flag, which RegisterProtocolActivity may have set while
        // this screen was hidden.
        protocolCheckBox.setChecked(mAgreeProtocal);
    }

    protected void onStop() {
        super.onStop();
        Log.d(tag, "***********onStop*********,notify_msg=" + mStashedMessage);
        if (turnToGameTimer != null) {
            turnToGameTimer.pause();
        }
    }

    /**
     * 显示Dialog 注册成功的Dialog
     *
     * @param message
     *            登录成功提示
     */
    void showLoginSuccDialog(String message) {
        VivoLog.e(tag, "----------showLoginSuccDialog-------------:" + message);
        // The main layout is hidden behind the dialog, and the 2-second timer starts as soon as
        // the dialog shows.
        totalParentLayout.setVisibility(View.INVISIBLE);
        loginSuccessDialog = DialogUtil.createNormalLoginDialog(
                this, message);
        loginSuccessDialog.show();
        turnToGameTime();
    }

    void safeDismissDialog(int id) {
        Log.i(tag, "safeDismissDialog" + id);
        try {
            // dismissDialog throws IllegalArgumentException for an id never shown via showDialog;
            // in that case the error is logged and curDialogId keeps its value.
            this.dismissDialog(id);
            this.curDialogId = -1;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    final void safeShowDialog(int id) {
        VivoLog.d(tag, "----curDlgId: " + this.curDialogId + " id: " + id);
        if (this.isFinishing()) {
            return;
        }
        // Example: with dialog 0 recorded, a second safeShowDialog(0) does nothing until
        // safeDismissDialog or onKey resets curDialogId to -1; nothing is shown while the activity
        // is finishing.
        if (this.curDialogId != id) {
            this.curDialogId = id;
            this.showDialog(id);
        }
    }

    public Dialog onCreateDialog(int id, Bundle args) {
        Log.d(tag, "curDlgId=" + this.curDialogId);
        // showDialog calls this the first time an id is shown, so the id is recorded here as well.
        this.curDialogId = id;
        switch (id) {
            case 0:
                VivoProgressDialog progress = new VivoProgressDialog(this, getString(MResource.getIdByName(
                        getApplication(), "string", "vivo_loading_string")));
                // Pressing back on the progress dialog reaches onKey above.
                progress.setOnKeyListener(this);
                return progress;
            case 100:
                // The progress dialog is closed before the no-network dialog is built.
                safeDismissDialog(0);
                DialogUtil util = new DialogUtil(this, this);
                Dialog dlg = util
                        .createDialog(100);
                dlg.setOnDismissListener(new RegisterOneKeyDismissListener(this));
                break;
            default:
                Log.d(tag, "Unsupport type");
                break;
        }
        return super.onCreateDialog(id, args);
    }

}
