/*
 * Screen for renaming a sub-account. onCreate reads the SubAccount and its list position from the
 * intent, fills the nickname box and attaches one shared listener to the back and commit controls.
 * startCommit creates a worker HandlerThread and UI handler on first use. It then shows dialog 100
 * when there is no connection, or shows progress dialog 0 and sends message 9 to the worker.
 * requestEditSubAccount posts the nickname, signed with either the password's MD5 or the token,
 * and its reply goes to SubAccountEditCommitResponder. finishWithResult hands the SubAccount back
 * with RESULT_OK.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class SubAccountEditCommitActivity extends VivoBaseActvitiy {
    /**
     * Taken from the "position" extra, defaulting to 0. A value of 0 gives the blue icon and any
     * other value gives the red one.
     */
    private int position;
    Context context = this;
    BBKAccountManager accountManager;
    SubAccount subAccount;
    EditText nicknameEdit;
    Handler mainHandler = null;
    HandlerThread handlerThread = null;
    SubAccountEditCommitHandler workerHandler = null;
    public static final String KEY_SWITCH_ACCOUNT = "switchAccount";
    private LinearLayout titleLeftBtnLayout;
    private ImageView backButton;
    private Button commitButton;
    private ImageView iconView;
    /**
     * Sent as "nickname" by requestEditSubAccount, which uses this field rather than reading
     * nicknameEdit. onCreate seeds it from the SubAccount, or with "" when there is none.
     */
    String nickname;

    /**
     * A single listener instance is attached to the back image, the title-left layout and the
     * commit button.
     */
    private View.OnClickListener clickListener = new SubAccountEditCommitClickListener(this);

    // 根据名称获取控件id
    int getViewId(String name) {
        // Ids are resolved by resource name through MResource, the same way onCreate finds its
        // layout and views.
        return MResource.getIdByName(context, "id", name);
    }

    final void finishWithCancel() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    final void showDialogSafely(int id) {
        // Skipped while the activity is finishing, so a late call does not open a dialog on a
        // closing screen.
        if (! isFinishing()) {
            showDialog(id);
        }
    }

    // 关闭等待框
    void dismissWaitDialog(int id) {
        // The id argument is ignored; dialog 0 is always dismissed. dismissDialog throws
        // IllegalArgumentException when dialog 0 was never shown through showDialog, and that
        // exception is caught and printed here.
        try {
            dismissDialog(0);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    // 检查网络后在后台线程发起提交
    void startCommit() {
        // The thread and its worker handler are created on the first commit and reused by later
        // ones.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
            handlerThread.start();
            workerHandler = new SubAccountEditCommitHandler(this, handlerThread.getLooper());
        }
        // onCreate already assigns mainHandler, so this only builds one if the field is null
        // again.
        if (mainHandler == null) {
            mainHandler = new SubAccountEditCommitUiHandler(this, (byte) 0);
        }
        // A connection type of 0 counts as offline: dialog 100 is shown and no message is sent.
        if (NetworkUtilities.getConnectionType(this) == 0) {
            showDialogSafely(100);
        } else {
            showDialogSafely(0);
            // Message 9 goes to SubAccountEditCommitHandler on the worker thread's looper, not the
            // UI thread. Progress dialog 0 stays up until something dismisses it.
            workerHandler.sendEmptyMessage(9);
        }
    }

    // 提交子账号昵称修改
    Map requestEditSubAccount() {
        // Request body: account id, sub-account id and the current nickname field. The result
        // arrives through SubAccountEditCommitResponder, not the returned map.
        HashMap map = new HashMap();
        map.put("userid", accountManager.getAccountId());
        map.put("subid", subAccount.getMsubid());
        map.put("nickname", nickname);
        // With no stored password, the token is sent as "tk". Otherwise the MD5.encode32 digest of
        // the password goes as "pwd" with "e" set to "1", and no token is sent.
        if (TextUtils.isEmpty(accountManager.getPassword())) {
            map.put("tk", accountManager.getToken());
        } else {
            String password = accountManager.getPassword();
            String md5Password = MD5.encode32(password);
            map.put("pwd", md5Password);
            map.put("e", "1");
        }
        HttpConnect connect = new HttpConnect(this, null, null);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.ACCOUNT_EDITSUBACCOUNT_URL, null, map, 1, 0, null,
                new SubAccountEditCommitResponder(this, (byte) 0));
        return map;
    }

    // 返回修改后的子账号并关闭
    void finishWithResult() {
        Intent intent = new Intent();
        // The SubAccount read from the intent in onCreate is returned under the same "subAccount"
        // key.
        intent.putExtra("subAccount", subAccount);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishWithCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VivoLog.i("SubAccountEditCommitActivity", "---------onCreate------------");

        setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_subaccount_edit_commit_layout"));

        Intent intent = getIntent();
        // Without an intent, subAccount stays null and position stays 0. The nickname line below
        // falls back to "" for a null subAccount.
        if (intent != null) {
            subAccount = (SubAccount) intent.getParcelableExtra("subAccount");
            position = intent.getIntExtra("position", 0);
        }
        VivoLog.e("SubAccountEditCommitActivity", "----------mSubAccount: " + subAccount);

        accountManager = new BBKAccountManager(this);
        // 更新UI的Handler
        mainHandler = new SubAccountEditCommitUiHandler(this, (byte) 0);

        iconView = (ImageView) findViewById(MResource.getIdByName(getApplication(),
                "id", "sub_edit_commit_subaccount_icon"));
        if (position == 0) {
            iconView.setBackgroundResource(MResource.getIdByName(this,
                    "drawable", "vivo_sub_icon_blue"));
        } else {
            iconView.setBackgroundResource(MResource.getIdByName(this,
                    "drawable", "vivo_sub_icon_red"));
        }

        titleLeftBtnLayout = (LinearLayout) findViewById(
                MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));

        backButton = (ImageView) findViewById(
                MResource.getIdByName(getApplication(), "id", "subeditcommit_back"));
        backButton.setOnClickListener(clickListener);

        titleLeftBtnLayout.setOnClickListener(clickListener);

        nicknameEdit = (EditText) findViewById(
                MResource.getIdByName(getApplication(), "id", "subeditcommit_subid"));

        commitButton = (Button) findViewById(
               MResource.getIdByName(getApplication(), "id", "subeditcommit_commit_btn"));
        commitButton.setOnClickListener(clickListener);

        nickname = ( subAccount != null ? subAccount.getMnickname() :  "" );
        nicknameEdit.setText(nickname);

        // 将光标移动到文字尾部
        nicknameEdit.setSelection(nicknameEdit.getText().toString().length());
        // The watcher is added after setText, so filling in the initial nickname does not trigger
        // it.
        nicknameEdit.addTextChangedListener(new SubAccountEditCommitTextWatcher(this));
 }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        VivoLog.i("SubAccountEditCommitActivity", "---------onCreateDialog() enter ------------");
        Dialog dialog;
        // Dialog 0 is a VivoProgressDialog showing the loading string, and its key events go to
        // SubAccountEditCommitKeyListener.
        if (id == 0) {
            dialog = new VivoProgressDialog(this,
                    getString(MResource.getIdByName(getApplication(), "string",
                            "vivo_loading_string")));
            dialog.setOnKeyListener(new SubAccountEditCommitKeyListener(this));
        } else if (id == 100) {
            DialogUtil mDialogUtil = new DialogUtil(this, context);
            mDialogUtil.createDialog(100);
            dialog = super.onCreateDialog(id, args);
        } else {
            dialog = super.onCreateDialog(id, args);
        }
        return dialog;
    }
}
