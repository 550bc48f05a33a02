/*
 * Validates a new password and its confirmation, shows each field's result as an inline error or
 * pass icon, and sends a reset request once both are valid. Most helpers are static: they take the
 * activity and read or write its package-private fields directly. submitPassword records
 * passwordState and confirmState. Only when both equal 7 does it create the background thread if
 * needed. It then shows the no-network dialog, or shows loading dialog 0 and sends message 1 to
 * SetPassWordHandler. dialogId tracks which dialog is up, and onDestroy stops the thread and
 * cancels any open connection.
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
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;

public class SetPassWordActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener, View.OnClickListener {
    Button titleRightButton;
    Context context;
    EditText confirmPasswordInput;
    String confirmPassword;
    /**
     * confirmState and passwordState start at 0, which is outside the 1–7 scale, so
     * updateSubmitButton keeps the submit button disabled until both fields reach 7.
     */
    int confirmState;
    /**
     * Id of the dialog last shown or created, or -1 when none is tracked; dismissLoadingDialog
     * acts only while it is 0.
     */
    int dialogId;
    private Drawable errorIcon;
    HandlerThread handlerThread;
    HttpConnect httpConnect;
    EditText newPasswordInput;
    String password;
    private Drawable passIcon;
    int passwordState;
    Resources resources;
    SetPassWordHandler resetPwdHandler;
    private Button titleLeftButton;
    private LinearLayout titleLeftLayout;
    Handler uiHandler;
    /**
     * uuid, code and type become request parameters; code defaults to an empty string and type to
     * "2" unless onCreate finds non-empty intent extras.
     */
    String uuid;
    String code;
    String type;

    private CheckBox showPasswordCheckBox;

    public SetPassWordActivity() {
        this.httpConnect = null;
        this.errorIcon = null;
        this.passIcon = null;
        this.resources = null;
        this.passwordState = 0;
        this.confirmState = 0;
        this.handlerThread = null;
        this.resetPwdHandler = null;
        this.uiHandler = null;
        this.uuid = "";
        this.code = "";
        this.type = "2";
        this.dialogId = -1;
    }

    /**
     * The activity parameter is unused. Text that is too short or empty is flagged only when
     * passwordFinished is true, so while typing "abc" gives 4 but on finish gives 2. Over 16
     * characters always gives 3. For 6–16 characters only letters and digits pass, so "abc12345"
     * gives 7 and "abc_1234" gives 5, which is stricter than the character check in
     * submitPassword.
     */
    static int checkPasswordState(SetPassWordActivity activity, boolean passwordFinished, String password) {
        int state = 4;
        Log.d("SetPassWordActivity", "passwordFinished=" + passwordFinished);
        int length = password.length();
        if (length == 0) {
            if (passwordFinished) {
                state = 1;
            }
        } else if (length >= 6 && length <= 16) {
            state = isValidPasswordFormat(password) ? 7 : 5;
        } else if (length < 6) {
            if (passwordFinished) {
                state = 2;
            }
        } else {
            state = 3;
        }
        return state;
    }

    /**
     * passwordFinished is ignored and true is always passed on, so an empty confirmation reports 1
     * and a mismatch reports 6 even while the user is still typing.
     */
    static int checkConfirmState(SetPassWordActivity activity, boolean passwordFinished, String password, String confirmPassword) {
        return matchConfirm(true, password, confirmPassword);
    }

    /**
     * Returns false at the first character outside A–Z, a–z and 0–9. An empty string returns true,
     * but checkPasswordState only calls this for lengths 6 to 16.
     */
    private static boolean isValidPasswordFormat(String password) {
        boolean isValid = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            if ((c < 'A' || c > 'Z') && ((c < 'a' || c > 'z') && (c < '0' || c > '9'))) {
                isValid = false;
                return isValid;
            }
        }
        isValid = true;
        return isValid;
    }

    /**
     * Empty confirmation gives 1 when finished, else 4. An exact, case-sensitive match gives 7
     * regardless of the flag. Any other text gives 6 when finished, else 4, so "abc" against "abd"
     * gives 6 or 4.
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
     * dialogId is updated only when the dialog is actually requested, so a finishing activity
     * keeps its previous id.
     */
    private void showDialogIfNotFinishing(int dialogId) {
        if (!isFinishing()) {
            showDialog(dialogId);
            this.dialogId = dialogId;
        }
    }

    // 1 empty, 2 too short, 3 too long, 4 no error, 5 bad characters, 6 mismatch, 7 valid
    final void setPasswordError(int passwordState, EditText passwordInput) {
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

    /**
     * Reads activity.password, which submitPassword fills, and sends only its MD5.encode32 hash as
     * newPwd. The connection is kept in httpConnect so cancelBgThread can cancel it, and
     * SetPassWordEmailResponder receives the reply.
     */
    static void requestResetPassword(SetPassWordActivity activity) {
        HashMap map = new HashMap<>();
        map.put("uuid", activity.uuid);
        String md5Password = MD5.encode32(activity.password);
        map.put("e", "1");
        map.put("newPwd", md5Password);
        map.put("code", activity.code);
        map.put("t", activity.type);
        activity.httpConnect = new HttpConnect(activity, null, null);
        activity.httpConnect.setappendSDKGreneralInfomation(true);
        activity.httpConnect.connect(Contants.ACCOUNT_RESETPASSWORD_URL, null, map, 0, 1, null, new SetPassWordEmailResponder(activity, (byte) 0));
    }

    /**
     * The id argument is ignored; only the loading dialog 0 is dismissed, and only while dialogId
     * says it is showing. IllegalArgumentException from dismissDialog, raised for a dialog never
     * shown, is caught so the call cannot crash the activity.
     */
    static void dismissLoadingDialog(SetPassWordActivity activity, int id) {
        try {
            if (activity.dialogId != -1 && activity.dialogId == 0) {
                activity.dismissDialog(0);
                activity.dialogId = -1;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id argument is ignored; dialog 100 is always the one requested.
     */
    static void showNoNetworkDialog(SetPassWordActivity activity, int id) {
        activity.showDialogIfNotFinishing(100);
    }

    static void submitPassword(SetPassWordActivity activity) {
        // Both inputs are trimmed before checking, so "  abc123  " is treated as the six
        // characters "abc123".
        activity.password = activity.newPasswordInput.getEditableText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
        String password = activity.password;
        Log.d("SetPassWordActivity", "passwordFinished=true");
        int length = password.length();
        int state;
        // Length alone decides most states: 0 gives 1, 1–5 gives 2, over 16 gives 3. For 6–16,
        // state starts at 7 and the loop lowers it to 5 at the first rejected character, so "pass
        // word" gives 5.
        if (length == 0) {
            state = 1;
        } else if (length >= 6 && length <= 16) {
            state = 7;
            for (int i = 0; i < length; i++) {
                char c = password.charAt(i);
                // only visible ASCII characters are accepted
                if (c <= ' ' || c > '\u007f') {
                    Log.d("SetPassWordActivity", "PASSWORD_FORMAT_CHARACTER_WRONG");
                    state = 5;
                    break;
                }
            }
        } else {
            state = length < 6 ? 2 : 3;
        }
        activity.passwordState = state;
        // The confirmation is compared with the trimmed password, so trailing spaces in either
        // field never cause a mismatch.
        activity.confirmState = matchConfirm(true, activity.password, activity.confirmPassword);
        activity.setPasswordError(activity.passwordState, activity.newPasswordInput);
        activity.setPasswordError(activity.confirmState, activity.confirmPasswordInput);
        if (activity.passwordState == 7 && activity.confirmState == 7) {
            // The thread and its handler are created once and reused across later submits until
            // cancelBgThread sets handlerThread back to null.
            if (activity.handlerThread == null) {
                activity.handlerThread = new HandlerThread("com.evmerel.BIND_NAME");
                activity.handlerThread.start();
                activity.resetPwdHandler = new SetPassWordHandler(activity, activity.handlerThread.getLooper());
            }
            if (activity.uiHandler == null) {
                activity.uiHandler = new SetPassWordUiHandler(activity, (byte) 0);
            }
            // Connection type 0 is treated as offline: only dialog 100 is shown and no message is
            // sent. Otherwise the loading dialog goes up before message 1 reaches the background
            // looper.
            if (NetworkUtilities.getConnectionType(activity) == 0) {
                activity.showDialogIfNotFinishing(100);
            } else {
                activity.showDialogIfNotFinishing(0);
                activity.resetPwdHandler.sendEmptyMessage(1);
            }
        }
    }

    static void resetDialogId(SetPassWordActivity activity, int id) {
        activity.dialogId = -1;
    }

    static void updateSubmitButton(SetPassWordActivity activity) {
        if (activity.passwordState == 7 && activity.confirmState == 7) {
            activity.titleRightButton.setEnabled(true);
        } else {
            activity.titleRightButton.setEnabled(false);
        }
    }

    /**
     * Quitting the thread and nulling the field lets a later submit build a fresh thread; the HTTP
     * connection is cancelled separately because it is not tied to that looper.
     */
    public void cancelBgThread() {
        Log.d("SetPassWordActivity", "cancelBgThread, mBackgroundThread=" + this.handlerThread);
        if (this.handlerThread != null) {
            this.handlerThread.quit();
            this.handlerThread = null;
        }
        if (this.httpConnect != null) {
            this.httpConnect.cancelConnect();
        }
    }

    /**
     * Intentionally empty; each button and input gets its own listener in onCreate.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(5);

        this.context = this;

        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_set_password"));
        this.titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
        this.titleLeftButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        this.titleRightButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
        // Submit starts disabled; updateSubmitButton enables it once both states are 7.
        this.titleRightButton.setEnabled(false);
        this.newPasswordInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "new_password_input"));
        this.confirmPasswordInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "confirm_password_input"));
        this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPasswordCheckBox = (CheckBox) findViewById(MResource.getIdByName(getApplication(), "id", "show_password_checkbox"));
        this.resources = getResources();
        // setError(CharSequence, Drawable) draws the icon using its existing bounds, so both icons
        // get their intrinsic bounds here before any error is shown.
        this.errorIcon = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
        this.errorIcon.setBounds(0, 0, this.errorIcon.getIntrinsicWidth(), this.errorIcon.getIntrinsicHeight());
        this.passIcon = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
        this.passIcon.setBounds(0, 0, this.passIcon.getIntrinsicWidth(), this.passIcon.getIntrinsicHeight());
        this.titleLeftLayout.setOnClickListener(new SetPassWordCloseListener(this));
        this.titleLeftButton.setOnClickListener(new SetPassWordCancelListener(this));
        this.titleRightButton.setOnClickListener(new SetPassWordSubmitListener(this));
        this.newPasswordInput.setOnFocusChangeListener(new SetPassWordFocusListener(this));
        this.newPasswordInput.addTextChangedListener(new SetPassWordTextWatcher(this));
        this.confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener2(this));
        this.confirmPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher2(this));

        showPasswordCheckBox.setOnCheckedChangeListener(new SetPassWordCheckedListener(this));


        Intent intent = getIntent();
        // uuid takes the extra as is and may be null, while code and type keep their defaults when
        // the extra is missing or empty.
        this.uuid = intent.getStringExtra("uuid");
        if (!TextUtils.isEmpty(intent.getStringExtra("code"))) {
            this.code = intent.getStringExtra("code");
        }
        if (!TextUtils.isEmpty(intent.getStringExtra("type"))) {
            this.type = intent.getStringExtra("type");
        }
        VivoLog.e("-----------------type:" + type);
    }

    @Override
    public Dialog onCreateDialog(int id, Bundle arg) {
        Log.d("SetPassWordActivity", "onCreateDialog, id=" + id);
        // onCreateDialog runs only the first time a given id is shown, so later showings rely on
        // showDialogIfNotFinishing to record dialogId.
        this.dialogId = id;
        Dialog dialog = null;
        switch (id) {
            case 0:
                dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
                dialog.setOnKeyListener(this);
                break;
            case 100:
                new DialogUtil(this, this).createDialog(100).setOnDismissListener(new SetPassWordDismissListener(this));
                break;
            default:
                Log.d("SetPassWordActivity", "Unsupport type");
                break;
        }
        // Ids other than 0 leave dialog null and fall back to the superclass.
        if (dialog == null) {
            return super.onCreateDialog(id, arg);
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the background thread and any pending request after the activity is torn down.
        cancelBgThread();
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        Log.d("SetPassWordActivity", "onKey,keyCode=" + keyCode + ", curDlgId=" + this.dialogId);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("SetPassWordActivity", "SetPassWordActivity,onResume");
        // The checkbox label is set again from resources on every resume.
        showPasswordCheckBox.setText(MResource.getIdByName(getApplication(), "string", "vivo_show_password"));
    }
}
