/*
 * Runs the phone-binding screen. Text and focus listeners keep phoneNumValid and the bind button
 * current, and taps go through onPhoneCheck, which posts 20 or 19 to a worker thread that is
 * started on first use. Both requests share accountParams and replace httpConnect, so
 * cancelBgThread can stop the one sent last. dialogId tracks the shown dialog: 0 is the progress
 * dialog, whose back key cancels the worker, and 100 the no-network dialog. onDestroy stops the
 * countdown and the worker.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.CheckFormatUtil;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds or replaces the account's phone number. The personal centre starts it (request 5) with the
 * password it has just checked in the extra "pwd". The user types an 11-digit number, asks for an
 * SMS code (worker message 20, a 60 s countdown locks the button and the number), types the code and
 * binds (worker message 19). Returns RESULT_OK with "phonenum".
 */
public class BindPhoneActivity extends VivoGameSDKBaseActvitiy implements
        DialogInterface.OnKeyListener {
    EditText phoneNumInput;
    EditText verifyCodeInput;
    Button getVerifyCodeButton;
    // Locked with the get-code button while a code is on its way, so the number cannot change
    View accoutBinded;
    Button titleRightButton;
    private Button titleLeftButton;
    private LinearLayout titleLeftLayout;
    /**
     * Result of the last number check. It is false until one has run, so the bind button starts
     * disabled.
     */
    boolean phoneNumValid = false;
    /**
     * Read on the UI thread in onPhoneCheck just before posting, so the request sends the number
     * as it was when tapped.
     */
    String newAccount;
    /**
     * Password from the "pwd" extra. accountParams sends only its MD5.encode32 hash.
     */
    String pwd;
    VerifyCountDownTimer countDownTimer;
    Handler uiHandler;
    BBKAccountManager accountManager;
    Context context;
    HandlerThread workerThread;
    BindPhoneHandler workerHandler;
    /**
     * Latest request. Each send replaces it, so cancelBgThread can only cancel the one sent last.
     */
    HttpConnect httpConnect;
    /**
     * Id of the last dialog shown through showDialogSafely, or -1 when none.
     * dismissDialogIfShowing acts only on a matching id.
     */
    int dialogId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(5);
        context = this;
        setContentView(MResource.getIdByName(getApplication(), "layout", "bind_phone"));
        titleLeftLayout = (LinearLayout) findViewById(getViewId("titleLeftBtn_layout"));
        titleLeftButton = (Button) findViewById(getViewId("titleLeftBtn"));
        titleRightButton = (Button) findViewById(getViewId("titleRightBtn"));
        phoneNumInput = (EditText) findViewById(getViewId("phone_num_input"));
        verifyCodeInput = (EditText) findViewById(getViewId("phone_num_verify_input"));
        getVerifyCodeButton = (Button) findViewById(getViewId("get_verify_code"));
        accoutBinded = phoneNumInput;

        // Stays disabled until checkInfo sees a valid number and a 6-character code.
        titleRightButton.setEnabled(false);
        titleLeftLayout.setOnClickListener(new FinishClickListener(this));
        titleLeftButton.setOnClickListener(new CloseClickListener(this));
        titleRightButton.setOnClickListener(new ActionClickListener(this));
        getVerifyCodeButton.setOnClickListener(new GetVerifyCodeClickListener(this));
        phoneNumInput.setOnFocusChangeListener(new PhoneFocusChangeListener(this));
        phoneNumInput.addTextChangedListener(new InfoTextWatcher(this));
        verifyCodeInput.addTextChangedListener(new CodeTextWatcher(this));

        accountManager = new BBKAccountManager(this);
        uiHandler = new BindPhoneHandler2(this, (byte) 0);
        countDownTimer = new VerifyCountDownTimer(this, 60 * 1000, 1000);
        pwd = getIntent().getStringExtra("pwd");
    }

    final int getStringId(String name) {
        return MResource.getIdByName(getApplication(), "string", name);
    }

    private int getViewId(String name) {
        return MResource.getIdByName(getApplication(), "id", name);
    }

    final void checkPhoneNum(boolean showError) {
        // showError is passed on to CheckFormatUtil. The result is kept for checkInfo and
        // onPhoneCheck to read.
        phoneNumValid = CheckFormatUtil.checkMobileNumber(context, phoneNumInput, showError);
    }

    // The bind button needs a valid number and a 6-character code
    final void checkInfo() {
        // With a valid number, "12345" trims to length 5 and keeps the button disabled, while "
        // 123456 " trims to 6 and enables it.
        titleRightButton.setEnabled(phoneNumValid
                && verifyCodeInput.getEditableText().toString().trim().length() == 6);
    }

    /**
     * 20 asks for a code, 19 binds the number with the typed code. Both need a valid number, and 19
     * a code; a refused input sends nothing.
     */
    final void onPhoneCheck(int what) {
        // The number is checked again, with errors shown, since it may have changed since the last
        // check.
        checkPhoneNum(true);
        if (!phoneNumValid) {
            return;
        }
        // Only binding needs the code; asking for one (20) skips this check.
        if (what == 19 && !CheckFormatUtil.checksize(context, verifyCodeInput, true,
                getString(getStringId("vivo_verify_code_empty_wrong")))) {
            return;
        }
        newAccount = phoneNumInput.getEditableText().toString().trim();
        // The worker is created once and reused. cancelBgThread sets it back to null, so the next
        // tap starts a fresh one.
        if (workerThread == null) {
            workerThread = new HandlerThread("com.evmerel.BIND_PHONE");
            workerThread.start();
            workerHandler = new BindPhoneHandler(this, workerThread.getLooper());
        }
        // Connection type 0 shows dialog 100, and nothing is sent.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogSafely(100);
        } else {
            // The progress dialog goes up before the message is posted, so it covers the screen
            // while the worker runs.
            showDialogSafely(0);
            workerHandler.sendEmptyMessage(what);
        }
    }

    private HashMap<String, String> accountParams() {
        String uuid = accountManager.getUuid();
        HashMap<String, String> params = new HashMap<String, String>();
        // Falls back to the account id when no uuid is stored.
        params.put("uuid", TextUtils.isEmpty(uuid) ? accountManager.getAccountId() : uuid);
        params.put("pwd", MD5.encode32(pwd));
        params.put("e", "1");
        params.put("phonenum", newAccount);
        return params;
    }

    // Worker message 19: binds the number with the code from the SMS
    static Map sendAuthorCode(BindPhoneActivity activity) {
        HashMap<String, String> params = activity.accountParams();
        // The trimmed code is added to the same account parameters used for asking for it.
        params.put("code", activity.verifyCodeInput.getEditableText().toString().trim());
        // Stored before connecting, so a back press on the progress dialog can cancel this
        // request.
        activity.httpConnect = new HttpConnect(activity, null, null);
        activity.httpConnect.connect(Contants.ACCOUNT_BIND_UPDATE_PHONE_NUM_URL, null, params, 1, 1,
                null, new BindPhoneResponseHandler(activity, (byte) 0));
        return params;
    }

    // Worker message 20: asks the server to send a code to the new number
    static Map authorMobileByCode(BindPhoneActivity activity) {
        HashMap<String, String> params = activity.accountParams();
        activity.httpConnect = new HttpConnect(activity, null, null);
        // Answered by BindPhoneResponder, while binding is answered by BindPhoneResponseHandler.
        activity.httpConnect.connect(Contants.ACCOUNT_BIND_UPDATE_GET_VERIFY_CODE_URL, null, params, 1,
                1, null, new BindPhoneResponder(activity, (byte) 0));
        return params;
    }

    final void showDialogSafely(int id) {
        // Once the activity is finishing, nothing is shown and dialogId keeps its old value.
        if (!isFinishing()) {
            showDialog(id);
            // Also recorded for 100, for which onCreateDialog returns no managed dialog.
            dialogId = id;
        }
    }

    final void dismissDialogIfShowing(int id) {
        try {
            if (dialogId == id) {
                dismissDialog(id);
                dialogId = -1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            case 0:
                VivoProgressDialog dialog = new VivoProgressDialog(this,
                        getString(getStringId("vivo_loading_string")));
                // Back keys on the progress dialog go to onKey.
                dialog.setOnKeyListener(this);
                return dialog;
            case 100:
                // DialogUtil shows its dialog itself
                new DialogUtil(this, this).createDialog(100);
                break;
            default:
                Log.d("BindPhoneActivityLog", "Unsupport type");
                break;
        }
        // The base class returns no dialog for 100 and unknown ids, so the activity keeps none for
        // them.
        return super.onCreateDialog(id, args);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back while waiting stops the request
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogId == 0) {
                dismissDialogIfShowing(0);
                cancelBgThread();
            }
            // Back is consumed even when no progress dialog is tracked, so it never closes the
            // dialog by itself.
            return true;
        }
        return false;
    }

    public void cancelBgThread() {
        if (workerThread != null) {
            // quit drops messages not yet handled, so a queued request is never sent.
            workerThread.quit();
            workerThread = null;
        }
        if (httpConnect != null) {
            // Stops the request already under way, if one was sent.
            httpConnect.cancelConnect();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown is cancelled along with the worker, so neither keeps running for a
        // destroyed screen.
        countDownTimer.cancel();
        cancelBgThread();
    }
}
