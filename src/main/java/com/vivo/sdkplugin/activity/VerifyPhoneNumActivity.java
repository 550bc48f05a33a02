/*
 * Screen for confirming an account with an SMS code. onCreate takes account and pwd from the
 * intent extras, wires the title and resend buttons, and starts a 60-second countdown right away.
 * startBackgroundRequest creates a worker HandlerThread and result handler on first use. It then
 * shows dialog 100 when offline, or shows progress dialog 0 and forwards the given message to
 * VerifyPhoneActionHandler. requestVerifyCode and requestCommitVerifyCode post account and pwd,
 * the second adding the typed code. dialogId tracks the dialog on screen so dismissals and
 * back-key handling act only on it. cancelBgThread quits the thread and cancels the connection.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class VerifyPhoneNumActivity extends VivoGameSDKBaseActvitiy implements
        DialogInterface.OnKeyListener {

    /**
     * Read from the "account" extra in onCreate. Both requests send it, alongside pwd, exactly as
     * received.
     */
    String account;

    String pwd;
    private Button titleLeftBtn;
    Button titleRightBtn;
    /**
     * requestCommitVerifyCode sends this field's trimmed text as "code".
     */
    EditText phoneNumInput = null;
    Button getCodeButton = null;

    Handler mainHandler = null;

    // 获取短信验证码倒计时
    VerifyCodeCountDownTimer2 countDownTimer = null;

    private Resources resources = null;

    private Drawable errorDrawable = null;
    private Drawable passDrawable = null;
    String pendingValue = null;

    // 为短信验证请求发送而创建的后台线程
    HandlerThread backgroundThread = null;
    VerifyPhoneActionHandler workerHandler = null;

    /**
     * Id of the dialog last shown or created, or -1 for none. dismissDialogIfShowing acts only
     * when the id matches, and onKey cancels work only when this is 0.
     */
    int dialogId = -1;
    /**
     * Replaced by each request, so cancelBgThread can reach only the most recent connection.
     */
    HttpConnect httpConnect;
    Context context;

    // 提交短信验证码
    Map requestCommitVerifyCode() {
        String code = phoneNumInput.getEditableText().toString().trim();
        HashMap map = new HashMap();
        map.put("account", account);
        map.put("pwd", pwd);
        map.put("code", code);
        httpConnect = new HttpConnect(this, null, null);
        httpConnect.connect(Contants.ACCOUNT_REGISTE_COMMIT_VERIFY_CODE_URL, null, map, 1, 1, null,
                new VerifyCodeCommitResponse(this, (byte) 0));
        return map;
    }

    // 取消当前对话框
    final void dismissDialogIfShowing(int id) {
        try {
            // Only the recorded dialog is dismissed. For example, with dialogId 100, a call for 0
            // does nothing; after a matching dismissal, dialogId goes back to -1.
            if (dialogId != -1) {
                if (dialogId == id) {
                    dismissDialog(id);
                    dialogId = -1;
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // 关闭等待框
    void dismissWaitDialog(int id) {
        // The id argument is ignored; this always targets wait dialog 0.
        dismissDialogIfShowing(0);
    }

    // 请求发送短信验证码
    Map requestVerifyCode() {
        HashMap map = new HashMap();
        map.put("account", account);
        map.put("pwd", pwd);
        httpConnect = new HttpConnect(this, null, null);
        httpConnect.connect(Contants.ACCOUNT_REGISTE_GET_VERIFY_CODE_URL, null, map, 1, 1, null,
                new VerifyRegisterResponse(this, (byte) 0));
        return map;
    }

    // 显示指定对话框
    final void showDialogIfAlive(int id) {
        if (!isFinishing()) {
            showDialog(id);
            // dialogId changes only when showDialog actually ran, so a finishing activity keeps
            // its previous value.
            dialogId = id;
        }
    }

    // 显示网络不可用对话框
    void showNetworkDialog(int id) {
        // The id argument is ignored; network dialog 100 is always shown.
        showDialogIfAlive(100);
    }

    // 检查网络后在后台线程发送请求
    void startBackgroundRequest(int what) {
        // Created when no thread exists. cancelBgThread nulls the field, so the next request
        // builds a fresh thread and worker handler.
        if (backgroundThread == null) {
            backgroundThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            backgroundThread.start();
            workerHandler = new VerifyPhoneActionHandler(this, backgroundThread.getLooper());
        }
        if (mainHandler == null) {
            mainHandler = new VerifyPhoneResultHandler(this, (byte) 0);
        }
        // A connection type of 0 counts as offline: dialog 100 is shown and the message is not
        // sent.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogIfAlive(100);
        } else {
            showDialogIfAlive(0);
            workerHandler.sendEmptyMessage(what);
        }
    }

    // 清除当前对话框标记
    void clearDialogId(int id) {
        // Resets the marker without dismissing anything; the id argument is ignored.
        dialogId = -1;
    }

    // 关闭等待框
    void closeWaitDialog() {
        dismissDialogIfShowing(0);
    }

    public void cancelBgThread() {
        Log.d("VerifyMobileNumLog", "cancelBgThread, mBackgroundThread=" + backgroundThread);
        if (backgroundThread != null) {
            // Looper quit drops messages not yet handled. Nulling the field lets
            // startBackgroundRequest start over.
            backgroundThread.quit();
            backgroundThread = null;
        }
        if (httpConnect != null) {
            httpConnect.cancelConnect();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("VerifyMobileNumLog", "***********************onCreate");
        getWindow().setSoftInputMode(5);
        context = this;

        setContentView(MResource.getIdByName(getApplication(),
                "layout", "vivo_verify_phone_num"));

        titleLeftBtn = (Button) findViewById(MResource.getIdByName(getApplication(),
                "id", "titleLeftBtn"));
        titleRightBtn = (Button) findViewById(MResource.getIdByName(getApplication(),
                "id", "titleRightBtn"));
        phoneNumInput = (EditText) findViewById(MResource.getIdByName(getApplication(),
                "id", "phone_num_verify_input"));
        getCodeButton = (Button) findViewById(MResource.getIdByName(getApplication(),
                "id", "get_verify_code"));

        titleRightBtn.setEnabled(false);

        // 设置错误图标
        resources = getResources();
        errorDrawable = resources.getDrawable(MResource.getIdByName(
                getApplication(), "drawable", "vivo_indicator_input_error"));
        errorDrawable.setBounds(0, 0, errorDrawable.getIntrinsicWidth(),
                errorDrawable.getIntrinsicHeight());
        passDrawable = resources.getDrawable(MResource.getIdByName(
                getApplication(), "drawable", "vivo_indicator_input_pass"));
        passDrawable.setBounds(0, 0, passDrawable.getIntrinsicWidth(),
                passDrawable.getIntrinsicHeight());

        titleLeftBtn.setOnClickListener(new VerifyPhoneCloseClickListener(this));
        titleRightBtn.setOnClickListener(new VerifyPhoneSendClickListener(this));
        getCodeButton.setOnClickListener(new VerifyPhoneResendClickListener(this));

        // 输入手机号码后，NEXT按钮为可用状态
        phoneNumInput.addTextChangedListener(new VerifyPhoneInputWatcher(this));
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The intent must carry extras, because getExtras() is dereferenced directly. Both values
        // are kept for every later request.
        account = bundle.getString("account");
        pwd = bundle.getString("pwd");
        // The resend button starts disabled while the countdown, started right away, runs.
        getCodeButton.setEnabled(false);
        // 更新获取验证码倒计时控制器
        countDownTimer = new VerifyCodeCountDownTimer2(this, 60 * 1000, 1000);
        countDownTimer.start();
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle state) {
        Dialog dialog = null;
        Log.d("VerifyMobileNumLog", "onCreateDialog, id=" + id);
        // Set here too, because onCreateDialog runs only the first time each id is shown; later
        // shows depend on showDialogIfAlive to record the id.
        dialogId = id;
        switch (id) {
            case 0:
                dialog = new VivoProgressDialog(this, getString(MResource
                        .getIdByName(getApplication(), "string",
                                "vivo_loading_string")));
                // Keys on the wait dialog go to this activity's onKey.
                dialog.setOnKeyListener(this);
                break;
            case 100:
                DialogUtil mDialogUtil = new DialogUtil(this, this);
                dialog = mDialogUtil
                        .createDialog(100);
                DialogInterface.OnDismissListener dismisslistener = new VerifyPhoneDialogDismissListener(
                        this);
                dialog.setOnDismissListener(dismisslistener);
                dialog = super.onCreateDialog(id, state);
                break;
            default:
                Log.d("VerifyMobileNumLog", "Unsupport type");
                dialog = super.onCreateDialog(id, state);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the worker thread and the pending connection together with the screen.
        cancelBgThread();
    }

    /**
     * 对话框关闭时的按键事件响应处理，用以阻止关闭操作的发生.
     *
     * @see DialogInterface.OnKeyListener#onKey(DialogInterface, int, KeyEvent)
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("VerifyMobileNumLog", "onKey,keyCode=" + keyCode
                + ", curDlgId=" + dialogId);
        // 仅当按键动作为“按返回键”时有效
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 关闭当前可能正在显示的等待框，并取消操作
            if (dialogId == 0) {
                dismissDialogIfShowing(0);
                cancelBgThread();
            }
            // Back is consumed even when dialogId is not 0, so back never closes a dialog that
            // uses this listener. Every other key is passed on.
            return true;
        }
        return false;
    }

}
