/*
 * Sets the password for an account, either finishing a registration that carries a verification
 * code or completing one-key registration when no code is given. Input is validated with the same
 * 1–7 state codes as the reset screen. submitPassword runs both checks, and on success it starts a
 * background HandlerThread if needed and sends message 1 to SetpwdHandler behind loading dialog 0.
 * requestSetPassword chooses the endpoint by whether code is present and adds a temporary uuid
 * from BBKAccountManager. returnResult packs the server's map plus account, password and authToken
 * into the activity result.
 */
package com.vivo.sdkplugin.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SetpwdActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener, View.OnClickListener {
    BBKAccountManager accountManager;
    String account;
    String authToken;
    HandlerThread handlerThread;
    String code;
    EditText confirmPasswordInput;
    String confirmPassword;
    int confirmState;
    /**
     * Cleared only through resetCommitInProgress.
     */
    boolean commitInProgress;

    private Drawable errorIcon;
    EditText newPasswordInput;
    String password;
    private Drawable passIcon;
    int passwordState;
    Map resultParams;
    private Resources resources;
    private Button titleLeftButton;
    Button titleRightButton;
    private TextView protocolTextView;

    Handler uiHandler;
    String localUuid;
    SetpwdHandler setpwdHandler;
    /**
     * Always refers to this activity.
     */
    SetpwdActivity selfActivity;

    public SetpwdActivity() {
        this.errorIcon = null;
        this.passIcon = null;
        this.resources = null;
        this.passwordState = 0;
        this.confirmState = 0;
        this.handlerThread = null;
        this.setpwdHandler = null;
        this.uiHandler = null;
        this.commitInProgress = false;
        this.authToken = null;
        this.selfActivity = this;
        this.localUuid = "";
    }

    /**
     * Thin wrappers: the activity argument is unused and the work is done by checkPasswordFormat
     * and matchConfirm.
     */
    static int checkPasswordState(SetpwdActivity activity, boolean passwordFinished, String password) {
        return checkPasswordFormat(passwordFinished, password);
    }

    /**
     * passwordFinished is dropped and true is always passed on, so mismatches are flagged
     * immediately.
     */
    static int checkConfirmState(SetpwdActivity activity, boolean passwordFinished, String password, String confirmPassword) {
        return matchConfirm(true, password, confirmPassword);
    }

    /**
     * Empty text gives 1 when finished, else 4. Lengths 1–5 give 2 when finished, else 4. Lengths
     * over 16 always give 3. For 6–16 the loop returns 5 at the first control character, space or
     * non-ASCII character, otherwise the default 7 stands, so "secret12" gives 7 and "secret 12"
     * gives 5.
     */
    private static int checkPasswordFormat(boolean passwordFinished, String password) {
        int RET = 7;
        Log.d("SetPassWordActivityLog", "passwordFinished=" + passwordFinished);
        int length = password.length();
        if (length == 0) {
            if (passwordFinished) {
                RET = 1;
            } else {
                RET = 4;
            }
        } else if (length < 6 || length > 16) {
            if (length < 6) {
                if (passwordFinished) {
                    RET = 2;
                } else {
                    RET = 4;
                }
            } else {
                return 3;
            }
        } else {
            for (int i = 0; i < length; i++) {
                char c = password.charAt(i);
                if (c <= ' ' || c > '\u007f') {
                    Log.d("SetPassWordActivityLog", "PASSWORD_FORMAT_CHARACTER_WRONG");
                    return 5;
                }
            }
        }
        return RET;
    }

    /**
     * Empty confirmation gives 1 or 4 by the flag. An exact match gives 7. Any other text gives 6
     * when finished, else 4.
     */
    static int matchConfirm(boolean passwordFinished, String password, String confirmPassword) {
        if (confirmPassword.length() == 0) {
            return passwordFinished ? 1 : 4;
        } else {
            if (confirmPassword.equals(password)) {
                return 7;
            }
            return passwordFinished ? 6 : 4;
        }
    }

    /**
     * Unlike the reset screen, no dialog id is tracked; dismissLoadingDialog always tries to
     * dismiss dialog 0.
     */
    final void showDialogIfNotFinishing(int dialogId) {
        if (!isFinishing()) {
            showDialog(dialogId);
        }
    }

    // 1 empty, 2 too short, 3 too long, 4 no error, 5 bad characters, 6 mismatch, 7 valid
    private void setPasswordError(int passwordState, EditText passwordInput) {
        switch (passwordState) {
            case 1:
                passwordInput.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_empty_wrong")), this.errorIcon);
                break;
            case 2:
                passwordInput.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_formatless_wrong")), this.errorIcon);
                break;
            case 3:
                passwordInput.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_formatmore_wrong")), this.errorIcon);
                break;
            case 4:
                passwordInput.setError(null, null);
                break;
            case 5:
                passwordInput.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_format_character_wrong")), this.errorIcon);
                break;
            case 6:
                passwordInput.setError(getString(MResource.getIdByName(getApplication(), "string", "vivo_password_confirm_wrong")), this.errorIcon);
                break;
            case 7:
                passwordInput.setError(null, this.passIcon);
                break;
        }
    }

    static void requestSetPassword(SetpwdActivity activity) {
        HashMap map = new HashMap<>();
        Log.d("SetPassWordActivityLog", "uuid=" + (String) null);
        map.put("account", activity.account);
        // The password is the trimmed text read straight from the field at request time, not the
        // value stored by submitPassword.
        map.put("pwd", activity.newPasswordInput.getEditableText().toString().trim());
        String url;
        // A non-null code means a verified registration: it is sent and the SUBALL endpoint is
        // used. With no code the one-key registration endpoint is used instead.
        if (activity.code != null) {
            map.put("code", activity.code);
            url = Contants.ACCOUNT_REGISTE_SUBALL_URL;
        } else {
            url = Contants.ACCOUNT_REGISTE_FINISHONEKEYREG_URL;
        }
        // The temporary uuid is read fresh from the account manager for every request and kept in
        // localUuid.
        activity.localUuid = activity.accountManager.getTempUuid();
        Log.d("SetPassWordActivityLog", "********LocalUUID, uuid=" + activity.localUuid);
        map.put("uuid", activity.localUuid);
        new HttpConnect(activity, null, null).connect(url, null, map, 0, 1, null, new SetPwdCommitResponse(activity, (byte) 0));
    }

    /**
     * The id argument is ignored. IllegalArgumentException, thrown when dialog 0 was never shown,
     * is caught so calling this twice is harmless.
     */
    static void dismissLoadingDialog(SetpwdActivity activity, int id) {
        try {
            activity.dismissDialog(0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets other classes apply a state to a field through the private setPasswordError.
     */
    static void applyPasswordError(SetpwdActivity activity, int state, EditText passwordInput) {
        activity.setPasswordError(state, passwordInput);
    }

    /**
     * The inProgress argument is ignored; the flag is always set to false.
     */
    static void resetCommitInProgress(SetpwdActivity activity, boolean inProgress) {
        activity.commitInProgress = false;
    }

    static void showNoNetworkDialog(SetpwdActivity activity, int id) {
        activity.showDialogIfNotFinishing(100);
    }

    static void submitPassword(SetpwdActivity activity) {
        activity.password = activity.newPasswordInput.getEditableText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
        // passwordFinished is true here, so empty or short input reports 1 or 2 instead of the
        // neutral 4.
        activity.passwordState = checkPasswordFormat(true, activity.password);
        activity.confirmState = matchConfirm(true, activity.password, activity.confirmPassword);
        activity.setPasswordError(activity.passwordState, activity.newPasswordInput);
        activity.setPasswordError(activity.confirmState, activity.confirmPasswordInput);
        if (activity.passwordState == 7 && activity.confirmState == 7) {
            // Created once and reused, unless onKey or onDestroy has quit it and cleared the
            // field, in which case the next submit makes a new one.
            if (activity.handlerThread == null) {
                activity.handlerThread = new HandlerThread("com.evmerel.SET_PASSWD");
                activity.handlerThread.start();
                activity.setpwdHandler = new SetpwdHandler(activity, activity.handlerThread.getLooper());
            }
            if (activity.uiHandler == null) {
                activity.uiHandler = new SetpwdUiHandler(activity, (byte) 0);
            }
            // Connection type 0 means offline: dialog 100 is shown and nothing is sent.
            if (NetworkUtilities.getConnectionType(activity) == 0) {
                activity.showDialogIfNotFinishing(100);
            } else {
                activity.showDialogIfNotFinishing(0);
                activity.setpwdHandler.sendEmptyMessage(1);
            }
        }
    }

    static void updateSubmitButton(SetpwdActivity activity) {
        if (activity.passwordState == 7 && activity.confirmState == 7) {
            activity.titleRightButton.setEnabled(true);
        } else {
            activity.titleRightButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(5);
        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_register_phone_setpwd"));
        this.titleLeftButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        this.titleRightButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
        this.newPasswordInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "new_password_input"));
        this.confirmPasswordInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "confirm_password_input"));
        this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.resources = getResources();
        this.errorIcon = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
        this.errorIcon.setBounds(0, 0, this.errorIcon.getIntrinsicWidth(), this.errorIcon.getIntrinsicHeight());
        this.passIcon = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
        this.passIcon.setBounds(0, 0, this.passIcon.getIntrinsicWidth(), this.passIcon.getIntrinsicHeight());
        this.protocolTextView = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "read_protocol_textview"));
        this.protocolTextView.setText(getResources().getString(MResource.getIdByName(getApplication(), "string", "vivo_read_protocol")));
        this.protocolTextView.getPaint().setFlags(9);
        this.protocolTextView.setOnClickListener(new SetpwdProtocolClickListener(this));
        this.titleLeftButton.setOnClickListener(new SetpwdFinishClickListener(this));
        this.titleRightButton.setOnClickListener(new SetpwdClickListener(this));
        this.newPasswordInput.setOnFocusChangeListener(new SetpwdNewPasswordFocusListener(this));
        this.newPasswordInput.addTextChangedListener(new SetpwdNewPasswordTextWatcher(this));
        this.confirmPasswordInput.setOnFocusChangeListener(new SetpwdConfirmFocusListener(this));
        this.confirmPasswordInput.addTextChangedListener(new SetpwdConfirmTextWatcher(this));
        Intent intent = getIntent();
        this.accountManager = new BBKAccountManager(this);
        this.account = intent.getStringExtra("account");
        this.code = intent.getStringExtra("code");
        // Without a verification code, the hidden account-name row is made visible and filled with
        // the account from the intent.
        if (this.code == null) {
            ((LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "account_name_input_layout"))).setVisibility(View.VISIBLE);
            ((TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_name_input"))).setText(this.account);
        }
        setTitle(MResource.getIdByName(getApplication(), "string", "vivo_set_password_label"));
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle arg) {
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
                dialog.setOnKeyListener(this);
                break;
            case 100:
                new DialogUtil(this, this).createDialog(100);
                break;
            default:
                Log.d("SetPassWordActivityLog", "Unsupport type");
                break;
        }
        if (dialog == null) {
            return super.onCreateDialog(id, arg);
        }
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the thread is stopped here; the HTTP request is not kept in a field and is left to
        // finish.
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
    }

    /**
     * Back during the loading dialog quits the background thread and dismisses the dialog, so a
     * later submit builds a new thread. Other keys are not consumed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        Log.d("SetPassWordActivityLog", "onKey,keyCode=" + keyCode);
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        dismissLoadingDialog(this, 0);
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SetPassWordActivityLog", "SetPassWordActivity,onResume");
    }

    /**
     * Copies every entry with a non-null key into the result bundle, casting keys and values to
     * String, so a non-String entry throws ClassCastException. The fixed keys written afterwards
     * overwrite any same-named response keys. Result code -1 is RESULT_OK, and the activity is not
     * finished here.
     */
    public void returnResult(Map map, String loginResult) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        for (Map.Entry kv : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) kv.getKey();
            String value = (String) kv.getValue();
            if (key != null) {
                bundle.putString(key, value);
            }
        }
        bundle.putString("LoginResult", loginResult);
        bundle.putString("account", this.account);
        bundle.putString("pwd", this.newPasswordInput.getEditableText().toString().trim());
        bundle.putString("authtoken", this.authToken);
        intent.putExtras(bundle);
        setResult(-1, intent);
    }
}
