/*
 * Shows the real-name registration screen and commits the user's name and ID number to the server.
 * onCreate loads any stored name_ID pair for the main account; if both parts are present they are
 * shown masked and read-only, otherwise the fields are editable. doInBackground shows a progress
 * dialog and queues work on a lazily started HandlerThread. getTokenInfo builds the request.
 * currentDialogId tracks the single managed dialog considered showing.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class VivoUserInfoActivity extends VivoBaseActvitiy{
    final static String TAG = "VivoUserInfoActivity";

    /**
     * Intent extra key; when true, onCreate skips the stored real-name lookup and getTokenInfo
     * omits openid and tk.
     */
    public static final String IS_SINGLE_PAY = "isSinglePay";

    private LinearLayout titleLeftLayout;
    private Button titleLeftButton;
    EditText userNameEdit;
    EditText userIdEdit;
    private LinearLayout tipsLayout;
    private LinearLayout totalLayout;
    Context context;

    String realName;
    String idCard;

    Handler handler;

    private Button commitButton;
    BBKAccountManager accountManager;
    /**
     * Id of the managed dialog believed to be showing, or -1 for none.
     */
    int currentDialogId = -1;

    /**
     * Both stay null until the first doInBackground call starts the thread and binds workHandler
     * to its looper.
     */
    HandlerThread handlerThread = null;
    UserInfoCommitHandler workHandler = null;

    boolean singlePayFlag = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MResource.getIdByName(getApplication(),
				"layout", "vivo_user_info_layout"));
        context = this;
        accountManager = new BBKAccountManager(context);
        handler = new UserInfoResultHandler(this);

        totalLayout = (LinearLayout)findViewById(MResource.getIdByName(this,
                "id", "vivo_login_total_layout"));
        totalLayout.setOnTouchListener(hideKeyboradListener);
        tipsLayout = (LinearLayout)findViewById(MResource.getIdByName(this,
                "id", "user_info_tips_layout"));

        titleLeftLayout =
			(LinearLayout)findViewById(MResource.getIdByName(this, "id", "titleLeftBtn_layout"));
        titleLeftButton =
			(Button)findViewById(MResource.getIdByName(this, "id", "titleLeftBtn"));
        userNameEdit = (EditText) findViewById(MResource.getIdByName(this,
				"id", "user_name_editview"));
        // The watchers are attached before the fields are filled below, so those setText calls
        // also fire them.
        userNameEdit.addTextChangedListener(new UserNameTextWatcher(this));
        userIdEdit = (EditText) findViewById(MResource.getIdByName(this,
				"id", "user_id_editview"));
        userIdEdit.addTextChangedListener(new UserIdTextWatcher(this));
        commitButton = (Button) findViewById(MResource.getIdByName(this,
				"id", "user_info_commit_btn"));
        commitButton.setOnClickListener(new UserInfoCommitClickListener(this));


        titleLeftLayout.setOnClickListener(new UserInfoCloseClickListener(this));
        titleLeftButton.setOnClickListener(new UserInfoBackClickListener(this));

        TextView noticeTextView =
			(TextView)findViewById(MResource.getIdByName(this, "id", "user_info_notice"));
        noticeTextView.setText(Html.fromHtml("<html><body><font color=" +
                "\"#5b5b5b\">尊敬的游戏用户：</font><br /><nobr><font color=\"#5b5b5b\">您好，根据中华人民共和国文化部</font>" +
                "<font  color=\"#fd5051\">《互联网文化管理暂行规定》</font><font  color=\"#5b5b5b\">和</font>" +
                "<font color=\"#fd5051\">《网络游戏管理暂行办法》</font><font  color=\"#5b5b5b\">对于" +
                "移动网络游戏市场的相关规定及要求，游戏用户需要登记如下个人信息：</font></body></html>"));

        Intent intent = getIntent();
        if (null != intent) {
            singlePayFlag = intent.getBooleanExtra(IS_SINGLE_PAY, false);
        }

        Log.d(TAG, "mIsSinglePayFlag = " + singlePayFlag);
        String realNameInfo = null;
        // In single-pay mode realNameInfo stays null, so the fields below start empty and
        // editable.
        if (!singlePayFlag) {
            realNameInfo = this.accountManager.getUserRealNameInfo(this.accountManager.getmainOpenId());
        }

        if (!TextUtils.isEmpty(realNameInfo)) {
            // The stored value is split on "_" into name, then ID; for example, "A_B" gives
            // realName "A" and idCard "B".
            String[] ls = realNameInfo.split("_");
            realName = ls[0];
            idCard = ls[1];
        }

        VivoLog.e("VivoUserInfoActivity", "id stored: " + !TextUtils.isEmpty(idCard)
                + " name stored: " + !TextUtils.isEmpty(realName));
        // With both values stored the screen becomes read-only, and INVISIBLE hides the commit
        // button and tips while keeping their layout space.
        if (!TextUtils.isEmpty(idCard) && !TextUtils.isEmpty(realName)) {
            String secretName = getSecretName();
            String secretID = getSecretIDCard();
            userNameEdit.setText(secretName);
            userIdEdit.setText(secretID);
            userIdEdit.setEnabled(false);
            userNameEdit.setEnabled(false);
            commitButton.setVisibility(View.INVISIBLE);
            tipsLayout.setVisibility(View.INVISIBLE);
        } else {
            // If either value is missing, entry starts fresh: both fields are cleared even when
            // one part was stored.
            userNameEdit.setText("");
            userIdEdit.setText("");
            userIdEdit.setEnabled(true);
            userNameEdit.setEnabled(true);
            commitButton.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds the commit parameters and starts the request; the response goes to
     * UserInfoCommitResponse, and the same map is returned.
     */
    Map<String, String> getTokenInfo() {
        VivoLog.d(TAG, "------------getTokenInfo() enter------------");
        HashMap<String, String> params = new HashMap<>();
        // openid and tk are added only outside single-pay mode and only when non-empty, while
        // realName and idCard are always put, even when null.
        if (!singlePayFlag) {
            if (!TextUtils.isEmpty(accountManager.getmainOpenId())) {
                params.put("openid", accountManager.getmainOpenId());
            }
            if (!TextUtils.isEmpty(accountManager.getMainToken())) {
                params.put("tk", accountManager.getMainToken());
            }
        }
        params.put("realName", realName);
        params.put("idCard", idCard);
        HttpConnect connect = new HttpConnect(this, null, null);
        connect.setappendGreneralInfomation(false);
        connect.setappendSDKGreneralInfomation(true);
        connect.connect(Contants.COMMIT_USER_INFO_URL, null, params, 1, 0, null,
                new UserInfoCommitResponse(this, (byte) 0));
        return params;
    }

    /**
     * Skips the call while the activity is finishing or when that id is already tracked. For
     * example, with currentDialogId 0 a call with 0 does nothing, while a call with 100 shows it
     * and tracks 100.
     */
    final void showDialogIfNeeded(int dismissId) {
        VivoLog.d(TAG, "----curDlgId: " + currentDialogId + " id: " + dismissId);
        if (!isFinishing() && currentDialogId != dismissId) {
            currentDialogId = dismissId;
            showDialog(dismissId);
        }
    }

    /**
     * Dismisses only the tracked id and then clears tracking; the IllegalArgumentException that
     * dismissDialog throws for a never-shown id is caught and printed.
     */
    final void dismissDialogIfShowing(int id) {
        try {
            if (currentDialogId != -1 && currentDialogId == id) {
                dismissDialog(id);
                currentDialogId = -1;
            }

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Dismisses the progress dialog; the argument is not used.
     */
    void dismissProgressDialog(int status) {
        dismissDialogIfShowing(0);
    }

    void logCommitResult(int status, String msg) {
        VivoLog.d(TAG, "status: " + status + ", msg: " + msg);
    }

    void doInBackground(int msg) {
        Log.d(TAG, "doInBackground,msg=" + 23);
        // The worker thread is started on the first call and reused afterwards, so repeated
        // commits share one looper.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
            handlerThread.start();
            workHandler = new UserInfoCommitHandler(this, handlerThread.getLooper());
        }
        // Without a connection show the connect-failed dialog, else commit on the worker thread
        if (NetworkUtilities.getConnectionType(this) == 0) {
            // Progress dialog 0 is dismissed first, because showDialogIfNeeded tracks only one id
            // and would not hide it.
            dismissDialogIfShowing(0);
            showDialogIfNeeded(100);
        } else {
            showDialogIfNeeded(0);
            workHandler.sendEmptyMessage(23);
        }
    }

    void resetCurrentDialogId(int id) {
        currentDialogId = -1;
    }

    public String findStringByName(String name) {
		return context.getString(MResource.getIdByName(context, "string", name));
	}

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog;
        Log.d(TAG, "curDlgId=" + currentDialogId);
        // The activity caches managed dialogs, so this runs only the first time each id is shown;
        // tracking is therefore also set here.
        currentDialogId = id;
        switch (id) {
        case 0:
            dialog = new VivoProgressDialog(this, "正在初始化，请稍后");
            dialog.setOnKeyListener(new UserInfoBackKeyListener(this));
            break;
        case 100:
            // Dialog 100 is built by DialogUtil with UserInfoDismissListener attached, and the
            // value returned comes from the superclass.
            new DialogUtil((Activity) context, this).createDialog(100)
                    .setOnDismissListener(new UserInfoDismissListener(this));
            dialog = super.onCreateDialog(id, args);
            break;
        default:
            Log.d(TAG, "Unsupport type");
            dialog = super.onCreateDialog(id, args);
            break;
        }
        return dialog;
    }

    /**
	 * 用*代替用户id号
	 */
    public String getSecretIDCard() {
    	// Keeps the first 3 and last 4 characters and stars the rest, so an 18-character ID
    	// becomes 3 characters, 11 stars and 4 characters.
    	int length = idCard.length();
    	VivoLog.e(TAG, "----before----length: " + length);

    	String nameTmp = "";
		for(int i=0; i< (length-7); i++) {
			nameTmp += "*";
		}
		String secretIDCard = idCard.substring(0, 3) + nameTmp + idCard.substring(length - 4);
		VivoLog.e(TAG, "----after----length: " + secretIDCard.length() + " secretIDCard: " + secretIDCard);

    	return secretIDCard;
    }

	/**
	 * 用*代替用户姓名
	 */
    public String getSecretName() {
    	// Keeps the first character and stars each of the others, so a 3-character name becomes
    	// its first character plus 2 stars.
    	String secretName = realName.substring(0, 1);
		int length = realName.length();
		VivoLog.e(TAG, "----before----length: " + length);

		for(int i=0; i< (length - 1); i++) {
			secretName += "*";
		}

		VivoLog.e(TAG, "----after----length: " + secretName.length() + " secretName: " + secretName);

    	return secretName;
    }
}
