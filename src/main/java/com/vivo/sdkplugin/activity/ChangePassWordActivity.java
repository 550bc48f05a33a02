/*
 * Drives a change-password form where three masked fields are checked against shared status codes,
 * and a valid submission is hashed and posted to the account server from a worker thread. The
 * field listeners wired in onCreate call the static helpers here, which validate input, draw error
 * or pass icons through showPasswordError and toggle the submit button through updateSubmitButton.
 * submitChangePassword re-validates everything and lazily starts the worker HandlerThread and UI
 * handler. It then either shows the no-network dialog, or shows the progress dialog and posts a
 * message whose code depends on the launch type. Pressing back on the progress dialog, or
 * destroying the activity, quits the worker thread.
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
import android.widget.EditText;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class ChangePassWordActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener, View.OnClickListener {
    BBKAccountManager accountManager;
    EditText confirmPasswordInput;
    String confirmPassword;
    private Context context = this;
    EditText newPasswordInput;
    String newPassword;
    String oldPassword;
    EditText oldPasswordInput;
    private Button titleLeftBtn;
    private LinearLayout titleLeftBtnLayout;
    Button titleRightBtn;
    /**
     * Read from the launch intent extra "type", defaulting to 0. A value of 1 makes submit post
     * message 1 to the worker handler, and any other value posts 0.
     */
    int type;
    Drawable errorIndicator = null;
    private Drawable passIndicator = null;
    private Resources resources = null;
    // Latest validation results of the three password fields
    int oldPasswordStatus = 0;
    /**
     * Each status holds a code from the check methods below. 7 is valid, 4 means no message yet,
     * and 1, 2, 3, 5, 6 and 8 are errors. All three must be 7 before the request is sent.
     */
    int newPasswordStatus = 0;
    int confirmPasswordStatus = 0;
    /**
     * Started lazily on the first valid submit and set back to null whenever it is quit, so the
     * next submit builds a new thread and handler.
     */
    HandlerThread workerThread = null;
    ChangePassWordWorkHandler workerHandler = null;
    Handler uiHandler = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results for request 100 are ignored, and any other request code is only logged.
        switch (requestCode) {
            case 100:
                return;
            default:
                Log.e("ChangePassWordActivityLog", "Unsupport type");
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(5);
        // Layout, view, string and drawable ids are all looked up by name through MResource at run
        // time, so these names must match the packaged resources.
        setContentView(MResource.getIdByName(this.context, "layout", "change_password"));
        this.titleLeftBtn = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
        this.titleLeftBtnLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
        this.titleRightBtn = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn"));
        // Submit stays disabled until updateSubmitButton sees all three statuses at 7.
        this.titleRightBtn.setEnabled(false);
        findViewById(getViewId("old_password_layout"));
        this.oldPasswordInput = (EditText) findViewById(getViewId("old_password_input"));
        this.newPasswordInput = (EditText) findViewById(getViewId("new_password_input"));
        this.confirmPasswordInput = (EditText) findViewById(getViewId("confirm_password_input"));
        this.oldPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.newPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.confirmPasswordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        this.resources = getResources();
        this.errorIndicator = this.resources.getDrawable(getDrawableId("indicator_input_error"));
        // Bounds are set here because EditText.setError with a drawable draws the icon at the
        // drawable's existing bounds.
        this.errorIndicator.setBounds(0, 0, this.errorIndicator.getIntrinsicWidth(), this.errorIndicator.getIntrinsicHeight());
        this.passIndicator = this.resources.getDrawable(getDrawableId("indicator_input_pass"));
        this.passIndicator.setBounds(0, 0, this.passIndicator.getIntrinsicWidth(), this.passIndicator.getIntrinsicHeight());
        // The title bar's left layout and left button get separate listeners, and the right button
        // submits.
        this.titleLeftBtnLayout.setOnClickListener(new ChangePassWordBackListener(this));
        this.titleLeftBtn.setOnClickListener(new ChangePassWordCancelListener(this));
        this.titleRightBtn.setOnClickListener(new ChangePassWordSubmitListener(this));
        // Each field gets a focus listener and a text watcher, which feed the validators below.
        this.oldPasswordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.oldPasswordInput.addTextChangedListener(new PasswordTextWatcher2(this));
        this.newPasswordInput.setOnFocusChangeListener(new SecondPasswordFocusListener(this));
        this.newPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));
        this.confirmPasswordInput.setOnFocusChangeListener(new ConfirmPasswordFocusListener(this));
        this.confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
        this.accountManager = new BBKAccountManager(this);
        Intent intent = getIntent();
        intent.getStringExtra("uuid");
        this.type = intent.getIntExtra("type", 0);
    }

    @Override
    public Dialog onCreateDialog(int dialogId, Bundle args) {
        Dialog dialog;
        switch (dialogId) {
            // Dialog 0 is the progress dialog, and this activity handles its back key in onKey.
            case 0:
                VivoProgressDialog progressDialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
                progressDialog.setOnKeyListener(this);
                dialog = progressDialog;
                break;
            case 100:
                // For 100, DialogUtil builds its own dialog and the base class result is returned.
                new DialogUtil(this, this).createDialog(100);
                dialog = super.onCreateDialog(dialogId, args);
                break;
            default:
                Log.d("ChangePassWordActivityLog", "Unsupport type");
                dialog = super.onCreateDialog(dialogId, args);
                break;
        }
        return dialog;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quitting stops the worker looper, so pending worker messages are dropped once the
        // activity is gone.
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key is handled here. Returning false lets other keys reach the dialog
        // normally.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        Log.d("ChangePassWordActivityLog", "onKey,keyCode=" + keyCode);
        // Back while loading abandons the worker thread. Nulling it makes the next submit start a
        // new thread and handler.
        if (this.workerThread != null) {
            this.workerThread.quit();
            this.workerThread = null;
        }
        dismissProgressDialog(this, 0);
        // Returning true consumes the back key, so the dialog's default cancel does not also run.
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("ChangePassWordActivityLog", "ChangePassWordActivity,onResume");
    }

    /**
     * Skips showing once the activity is finishing, because its window is about to go away.
     */
    private void showDialogIfActive(int dialogId) {
        if (!isFinishing()) {
            showDialog(dialogId);
        }
    }

    /**
     * Returns a status for a new password: 1 empty, 2 too short, 3 too long, 5 bad character, 7
     * valid, and 4 when an empty or short entry is still being typed (passwordFinished false). For
     * example, "abc" gives 2 when finished and 4 while typing. A 17-character entry gives 3 either
     * way, and "abc def12" gives 5.
     */
    private static int checkPasswordFormat(boolean passwordFinished, String password) {
        Log.d("ChangePassWordActivityLog", "passwordFinished=" + passwordFinished);
        int passwordLen = password.length();
        if (passwordLen == 0) {
            return passwordFinished ? 1 : 4;
        }
        if (passwordLen < 6 || passwordLen > 16) {
            // A length of 1 to 5 gives 2, or 4 while still typing. A length above 16 always gives
            // 3.
            return passwordLen < 6 ? passwordFinished ? 2 : 4 : 3;
        }
        int i = 0;
        while (i < passwordLen) {
            char ch = password.charAt(i);
            // Allowed characters run from '!' (33) to 127, so space, control and non-ASCII
            // characters fail.
            if (ch > ' ' && ch <= 127) {
                i++;
            } else {
                Log.d("ChangePassWordActivityLog", "PASSWORD_FORMAT_CHARACTER_WRONG");
                return 5;
            }
        }
        return 7;
    }

    /**
     * Uses the same codes as checkPasswordFormat, plus 8 for an empty confirmation and 6 for a
     * mismatch. The match is tested before length and characters, so confirming "abc" against
     * "abcdefg" gives 6 when finished rather than 2.
     */
    static int checkConfirmPassword(boolean confirmPasswordFinished, String password, String confirmPassword) {
        int confirmPasswordLen = confirmPassword.length();
        if (confirmPasswordLen == 0) {
            return confirmPasswordFinished ? 8 : 4;
        }
        if (!confirmPassword.equals(password)) {
            return confirmPasswordFinished ? 6 : 4;
        }
        if (confirmPasswordLen < 6 || confirmPasswordLen > 16) {
            return confirmPasswordLen < 6 ? confirmPasswordFinished ? 2 : 4 : 3;
        }
        // At this point confirmPassword equals password, so scanning password checks the same
        // characters.
        for (int i = 0; i < confirmPasswordLen; i++) {
            char ch = password.charAt(i);
            if (ch <= ' ' || ch > 127) {
                Log.d("ChangePassWordActivityLog", "PASSWORD_FORMAT_CHARACTER_WRONG");
                return 5;
            }
        }
        return 7;
    }

    static int validatePassword(ChangePassWordActivity activity, boolean passwordFinished, String password) {
        return checkPasswordFormat(passwordFinished, password);
    }

    // Always checks the confirmation as finished input
    static int validateConfirmPassword(ChangePassWordActivity activity, boolean confirmPasswordFinished, String password, String confirmPassword) {
        return checkConfirmPassword(true, password, confirmPassword);
    }

    /**
     * Takes the account uuid, falling back to the account id when the uuid is null or empty. It
     * passes the old and new passwords through MD5.encode32, together with e=1, to
     * HttpConnect.connect. The reply goes to ChangePassWordResponseListener, and the returned map
     * is the parameter set handed to connect.
     */
    static Map requestChangePassword(ChangePassWordActivity activity) {
        String uuid = activity.accountManager.getUuid();
        String userId = uuid == null | uuid == "" | TextUtils.isEmpty(uuid) ? activity.accountManager.getAccountId() : uuid;
        HashMap<String, String> params = new HashMap<>();
        params.put("uuid", userId);
        params.put("oldPwd", MD5.encode32(activity.oldPassword));
        params.put("newPwd", MD5.encode32(activity.newPassword));
        params.put("e", "1");
        new HttpConnect(activity, null, null)
                .connect(Contants.ACCOUNT_BIND_UPDATE_PASSWORD_URL, null, params, 1, 1, null, new ChangePassWordResponseListener(activity));
        return params;
    }

    /**
     * dismissDialog throws IllegalArgumentException for a dialog that was never shown. That
     * exception is caught and printed, so dismissing without a prior show is harmless.
     */
    static void dismissProgressDialog(ChangePassWordActivity activity, int dialogId) {
        try {
            activity.dismissDialog(0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    static void applyPasswordError(ChangePassWordActivity activity, int errorId, EditText editText) {
        activity.showPasswordError(errorId, editText);
    }

    static void showNoNetworkDialog(ChangePassWordActivity activity, int dialogId) {
        activity.showDialogIfActive(100);
    }

    /**
     * Re-reads the trimmed text of all three fields and validates each one as finished input, so
     * the statuses match what is on screen at submit time.
     */
    static void submitChangePassword(ChangePassWordActivity activity) {
        activity.oldPassword = activity.oldPasswordInput.getEditableText().toString().trim();
        activity.newPassword = activity.newPasswordInput.getEditableText().toString().trim();
        activity.confirmPassword = activity.confirmPasswordInput.getEditableText().toString().trim();
        // The old password only has to be non-empty, giving 7 or else 1. It gets no length or
        // character check here.
        if (activity.oldPassword != null && !activity.oldPassword.trim().equals("")) {
            activity.oldPasswordStatus = 7;
        } else {
            activity.oldPasswordStatus = 1;
        }
        activity.newPasswordStatus = checkPasswordFormat(true, activity.newPassword);
        activity.confirmPasswordStatus = checkConfirmPassword(true, activity.newPassword, activity.confirmPassword);
        // A valid old password gets no icon, unlike the other two fields, which show the pass icon
        // at 7.
        if (activity.oldPasswordStatus != 7) {
            activity.showPasswordError(activity.oldPasswordStatus, activity.oldPasswordInput);
        }
        activity.showPasswordError(activity.newPasswordStatus, activity.newPasswordInput);
        activity.showPasswordError(activity.confirmPasswordStatus, activity.confirmPasswordInput);
        // Nothing is sent unless all three statuses are valid, though the error icons above are
        // drawn either way.
        if (activity.oldPasswordStatus == 7 && activity.newPasswordStatus == 7 && activity.confirmPasswordStatus == 7) {
            // The worker thread and its handler are created once and reused across submits until
            // back or onDestroy quits the thread.
            if (activity.workerThread == null) {
                activity.workerThread = new HandlerThread("com.evmerel.CHANGE_PASSWD");
                activity.workerThread.start();
                activity.workerHandler = new ChangePassWordWorkHandler(activity, activity.workerThread.getLooper());
            }
            if (activity.uiHandler == null) {
                activity.uiHandler = new ChangePassWordUiHandler(activity);
            }
            // A connection type of 0 is the no-network case. The no-network dialog appears and no
            // message is posted.
            if (NetworkUtilities.getConnectionType(activity) == 0) {
                Log.d("ChangePassWordActivityLog", "NetworkUtilities.CONNECTION_TYPE_NULL");
                activity.showDialogIfActive(100);
            } else {
                // The progress dialog goes up before the message is posted, so it is visible while
                // the worker runs, and back on it cancels through onKey.
                activity.showDialogIfActive(0);
                if (activity.type == 1) {
                    activity.workerHandler.sendEmptyMessage(1);
                } else {
                    activity.workerHandler.sendEmptyMessage(0);
                }
            }
        }
    }

    static void updateSubmitButton(ChangePassWordActivity activity) {
        // Enabled only when all three statuses are 7, and disabled for any other combination.
        if (activity.oldPasswordStatus == 7 && activity.newPasswordStatus == 7 && activity.confirmPasswordStatus == 7) {
            activity.titleRightBtn.setEnabled(true);
        } else {
            activity.titleRightBtn.setEnabled(false);
        }
    }

    /**
     * Maps a status code to the field's error state. Codes 1, 2, 3, 5, 6 and 8 show a message with
     * the error icon. 4 clears both text and icon, 7 clears the text but shows the pass icon, and
     * unknown codes change nothing.
     */
    private void showPasswordError(int errorId, EditText editText) {
        switch (errorId) {
            case 1:
                editText.setError(getString(getStringId("vivo_password_empty_wrong")), this.errorIndicator);
                return;
            case 2:
                editText.setError(getString(getStringId("vivo_password_formatless_wrong")), this.errorIndicator);
                return;
            case 3:
                editText.setError(getString(getStringId("vivo_password_formatmore_wrong")), this.errorIndicator);
                return;
            case 4:
                editText.setError((CharSequence) null, (Drawable) null);
                return;
            case 5:
                editText.setError(getString(getStringId("vivo_password_format_character_wrong")), this.errorIndicator);
                return;
            case 6:
                editText.setError(getString(getStringId("vivo_password_confirm_wrong")), this.errorIndicator);
                return;
            case 7:
                editText.setError((CharSequence) null, this.passIndicator);
                return;
            case 8:
                editText.setError(getString(getStringId("vivo_confirm_password_empty_wrong")), this.errorIndicator);
                return;
            default:
                return;
        }
    }

    /**
     * These three helpers resolve resource ids by type and name through MResource, using this
     * activity as the context.
     */
    final int getStringId(String name) {
        return MResource.getIdByName(this.context, "string", name);
    }

    private int getViewId(String name) {
        return MResource.getIdByName(this.context, "id", name);
    }

    private int getDrawableId(String name) {
        return MResource.getIdByName(this.context, "drawable", name);
    }

    @Override
    public void onClick(View v) {
    }
}
