/*
 * Collects a phone number and an email, then posts them to the server along with game, role and
 * purchase details passed in from the previous step. Those earlier answers arrive as bundle extras
 * in onCreate and are kept in fields until sendContactInfo builds the request. submitContact is
 * gated on the phoneValid and emailValid flags. It shows a progress dialog, lazily starts a worker
 * HandlerThread and sends message 19 to its handler, or swaps in the no-network dialog when
 * offline. The server reply goes to CommitUserContactResponder, and showCommitTipDialog raises the
 * confirmation alert built in onCreateDialog.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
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

public class CommitUserContactActivity extends VivoGameSDKBaseActvitiy {
    String account;
    String uuid;
    String gameArea;
    String gameName;
    String imei;
    private Button leftButton;
    /**
     * Both validity flags start false and must both be true for submitContact to do anything.
     */
    boolean phoneValid = false;
    EditText phoneInput;
    String rechargeAmount;
    String rechargeNum;
    String rechargeTime;
    CommitUserContactActivity self = this;
    Button rightButton;
    EditText emailInput;
    boolean emailValid = false;
    String roleClasses;
    String roleLevel;
    String roleName;
    private Intent intent;
    CommitUserContactHandler workerHandler = null;
    HandlerThread workerThread = null;
    Handler uiHandler = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_commit_user_contact_layout"));
        this.leftButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        this.rightButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
        this.rightButton.setEnabled(false);
        this.intent = getIntent();
        // The extras bundle is used without a null check, so this activity must be started with
        // the bundle built by CommitUserIdentifyActivity.goToContactStep, and the keys read below
        // must match the keys put there.
        Bundle mBundle = this.intent.getExtras();
        this.imei = mBundle.getString("mIMEI");
        this.gameName = mBundle.getString("mGameName");
        this.roleName = mBundle.getString("mRoleName");
        this.roleLevel = mBundle.getString("mRoleLevel");
        this.roleClasses = mBundle.getString("mRoleClasses");
        this.gameArea = mBundle.getString("mTheHall");
        this.rechargeAmount = mBundle.getString("mrechargeamount");
        this.rechargeTime = mBundle.getString("mrechargetime");
        this.rechargeNum = mBundle.getString("mrechargenum");
        this.uuid = mBundle.getString("uuid");
        this.account = mBundle.getString("account");
        this.phoneInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "phone_num_input"));
        this.emailInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "exchange_num_input"));
        this.phoneInput.setOnFocusChangeListener(new MobileFocusListener(this));
        this.phoneInput.addTextChangedListener(new MobileTextWatcher(this));
        this.emailInput.setOnFocusChangeListener(new EmailFocusListener(this));
        this.emailInput.addTextChangedListener(new EmailTextWatcher(this));
        this.rightButton.setEnabled(false);
        this.leftButton.setOnClickListener(new CloseActivityClickListener(this));
        this.rightButton.setOnClickListener(new SubmitClickListener(this));
        this.uiHandler = new CommitUserContactHandler2(this, (byte) 0);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        switch (id) {
            // Dialog 0 is the progress dialog, and BackKeyListener handles the back key while it
            // is shown.
            case 0:
                VivoProgressDialog progressDialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
                progressDialog.setOnKeyListener(new BackKeyListener(this));
                return progressDialog;
            case 3:
                // Dialog 3 is built and shown directly and null is returned, so the activity does
                // not cache it and each request builds a fresh alert. Its OK button goes to
                // ConfirmResultClickListener.
                new AlertDialog.Builder(this).setTitle(getString(MResource.getIdByName(getApplication(), "string", "vivo_cue"))).setMessage(getString(MResource.getIdByName(getApplication(), "string", "vivo_commit_user_contact_tip"))).setPositiveButton(MResource.getIdByName(getApplication(), "string", "vivo_ok_label"), new ConfirmResultClickListener(this)).show();
                return null;
            case 100:
                new DialogUtil(this, this).createDialog(100);
                // falls through to the default dialog
            default:
                return super.onCreateDialog(id, args);
        }
    }

    final void showDialogIfActive(int dialogId) {
        // Skips showing once the activity is finishing, because its window is about to go away.
        if (!isFinishing()) {
            showDialog(dialogId);
        }
    }

    /**
     * Every field goes out as a string parameter. The three purchase values are joined into
     * payrecord with no separator, so amount "30", time "1200" and number "A7" give "301200A7",
     * and a missing value appears as "null". Email and phone are trimmed before they are added.
     */
    static Map sendContactInfo(CommitUserContactActivity activity) {
        HashMap<String, String> params = new HashMap<>();
        Log.i("CommitUserContactActivity",
                "muuid" + activity.uuid + "mAccount" + activity.account + "mGameName" + activity.gameName + "mIMEI" + activity.imei
                + "mTheHall" + activity.gameArea + "mRoleName" + activity.roleName + "mRoleLevel" + activity.roleLevel + "mRoleClasses"
                + activity.roleClasses + "mEmail.getText().toString().trim()" + activity.emailInput.getText().toString().trim()
                + "mPhone.getText().toString().trim()" + activity.phoneInput.getText().toString().trim());
        params.put("uuid", activity.uuid);
        params.put("account", activity.account);
        params.put("gamename", activity.gameName);
        params.put("imei", activity.imei);
        params.put("gamearea", activity.gameArea);
        params.put("rolename", activity.roleName);
        params.put("rolelevel", activity.roleLevel);
        params.put("roleprofession", activity.roleClasses);
        params.put("payrecord",
                new StringBuilder(String.valueOf(activity.rechargeAmount)).append(activity.rechargeTime).append(activity.rechargeNum).toString());
        String phone = activity.phoneInput.getText().toString().trim();
        params.put("email", activity.emailInput.getText().toString().trim());
        params.put("phonenum", phone);
        new HttpConnect(activity, null, null)
                .connect(Contants.ACCOUNT_FINDPWDSUBGAMEINFO_URL, null, params, 0, 0, null, new CommitUserContactResponder(activity, (byte) 0));
        return params;
    }

    static void dismissProgressDialog(CommitUserContactActivity activity, int dialogId) {
        try {
            // dismissDialog throws IllegalArgumentException when dialog 0 was never shown. That
            // exception is caught and printed.
            activity.dismissDialog(0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    static void showCommitTipDialog(CommitUserContactActivity activity, int dialogId) {
        activity.showDialogIfActive(3);
    }

    static void submitContact(CommitUserContactActivity activity) {
        // Nothing happens unless both phone and email have been marked valid.
        if (activity.emailValid && activity.phoneValid) {
            // The progress dialog goes up before the network check. When offline, it is dismissed
            // again and replaced by dialog 100.
            activity.showDialogIfActive(0);
            // The worker thread and its handler are created on the first valid submit and reused
            // afterwards.
            if (activity.workerThread == null) {
                activity.workerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
                activity.workerThread.start();
                activity.workerHandler = new CommitUserContactHandler(activity, activity.workerThread.getLooper());
            }
            if (activity.uiHandler == null) {
                activity.uiHandler = new CommitUserContactHandler2(activity, (byte) 0);
            }
            if (NetworkUtilities.getConnectionType(activity) == 0) {
                dismissProgressDialog(activity, 0);
                activity.showDialogIfActive(100);
            } else {
                // Message 19 is the code CommitUserContactHandler receives for this submission.
                activity.workerHandler.sendEmptyMessage(19);
            }
        }
    }
}
