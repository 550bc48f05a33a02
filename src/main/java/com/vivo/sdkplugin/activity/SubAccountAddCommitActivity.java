/*
 * Lets the user name and submit a new sub-account. The caller passes a "subAccount" parcelable and
 * the current "subCount" in the intent; the name field is prefilled from that count. Submitting
 * runs startAddSubAccount, which lazily builds a worker thread and handler, checks the network,
 * shows a loading dialog and posts message 5 to the worker. requestAddSubAccount sends the
 * nickname with the account's credentials, and the screen closes with RESULT_OK or RESULT_CANCELED
 * through finishWithOk or finishWithCancel.
 */
package com.vivo.sdkplugin.activity;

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

/**
 * 用于显示子账号添加界面
 *
 */
public class SubAccountAddCommitActivity extends VivoBaseActvitiy {

	private SubAccount subAccount;
	//当前子账号数量
	private int subCount;

	HandlerThread workerThread = null;
	/**
	 * Created together with workerThread in startAddSubAccount and stays null until the first
	 * submit.
	 */
	SubAccountAddCommitHandler workerHandler = null;
	Handler uiHandler = null;
	EditText subIdEdit;
	String nickname;

	BBKAccountManager accountManager;
	/**
	 * Equals this activity; getViewId and DialogUtil resolve through it.
	 */
	Context context = this;

	private Button commitButton;

	/** 用于返回上一层操作 */
	private ImageView backButton;
	private LinearLayout titleLeftLayout;
	/**
	 * One listener serves the back icon, the title area and the commit button, so it must tell
	 * them apart by the view clicked.
	 */
	private View.OnClickListener clickListener = new SubAccountAddClickListener(this);

	static int getViewId(SubAccountAddCommitActivity activity, String name) {
		return MResource.getIdByName(activity.context, "id", name);
	}

	/**
	 * Sets the cancelled result before finishing, so the calling activity sees RESULT_CANCELED.
	 */
	final void finishWithCancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	final void showDialogSafely(int id) {
		if (!isFinishing()) {
			showDialog(id);
		}
	}

	/**
	 * Always dismisses dialog 0 whatever id is passed; the exception thrown when it was never
	 * shown is only printed.
	 */
	static void dismissLoadingDialog(SubAccountAddCommitActivity activity, int id) {
		try {
			activity.dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The worker thread is created once and reused on later submits; with no connection, dialog
	 * 100 is shown and nothing is sent.
	 */
	static void startAddSubAccount(SubAccountAddCommitActivity activity) {
		if(activity.workerThread == null) {
			activity.workerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			activity.workerThread.start();
			activity.workerHandler = new SubAccountAddCommitHandler(activity, activity.workerThread.getLooper());
		}
		if(activity.uiHandler == null) {
			activity.uiHandler = new SubAccountAddCommitUiHandler(activity);
		}
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialogSafely(100);
		} else {
			activity.showDialogSafely(0);
			activity.workerHandler.sendEmptyMessage(5);
		}
	}

	/**
	 * Reads the nickname field, so it must be set before this runs. An empty stored password sends
	 * the token as "tk"; otherwise the password's MD5 string goes as "pwd" with "e"="1".
	 * SubAccountAddCommitResponder handles the reply.
	 */
	static Map requestAddSubAccount(SubAccountAddCommitActivity activity) {
		HashMap map = new HashMap();
		map.put("userid", activity.accountManager.getAccountId());
		map.put("nickname", activity.nickname);
		if (TextUtils.isEmpty(activity.accountManager.getPassword())) {
			map.put("tk", activity.accountManager.getToken());
		} else {
			String password = activity.accountManager.getPassword();
			String md5Pwd = MD5.encode32(password);
			map.put("pwd", md5Pwd);
			map.put("e", "1");
		}
		HttpConnect connect = new HttpConnect(activity, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_ADDSUBACCOUNT_URL, null, map, 1, 0, null, new SubAccountAddCommitResponder(activity, (byte) 0));
		return map;
	}

	static void finishWithOk(SubAccountAddCommitActivity activity) {
		activity.setResult(RESULT_OK);
		activity.finish();
	}

	/**
	 * super.onBackPressed already finishes the activity; finishWithCancel then also sets
	 * RESULT_CANCELED.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finishWithCancel();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VivoLog.i("SubAccountAddCommitActivity", "---------onCreate------------");
		setContentView(MResource.getIdByName(getApplication(), "layout","vivo_subaccount_add_commit_layout"));

		// Missing extras leave subAccount null and subCount 0, so the field would then read "小号0".
		Intent intent = getIntent();
		if(intent != null) {
			subAccount = intent.getParcelableExtra("subAccount");
			subCount = intent.getIntExtra("subCount", 0);
		}
		VivoLog.e("SubAccountAddCommitActivity", "----------mSubAccount: " + subAccount + "  mSubCount: " + subCount);

		backButton =(ImageView)findViewById(MResource.getIdByName(getApplication(), "id", "subaddcommit_back"));
        titleLeftLayout = (LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
		backButton.setOnClickListener(clickListener);
        titleLeftLayout.setOnClickListener(clickListener);

		accountManager = new BBKAccountManager(this);
		uiHandler = new SubAccountAddCommitUiHandler(this);
		subIdEdit = (EditText) findViewById(MResource.getIdByName(getApplication(), "id","subaddcommit_subid"));
		commitButton=(Button) findViewById(MResource.getIdByName(getApplication(), "id","subaddcommit_commit_btn"));
		commitButton.setOnClickListener(clickListener);
		// With subCount 2 the field reads "小号2" and the cursor is placed after its 3 characters,
		// at the end of the text.
		subIdEdit.setText("小号"+subCount);
		subIdEdit.setSelection(subIdEdit.getText().toString().length());
		subIdEdit.addTextChangedListener(new SubAccountAddNameWatcher(this));
	}

	/**
	 * Only the loading dialog (0) is returned from here; for 100, DialogUtil builds the failure
	 * notice and the method falls through to super.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		VivoLog.i("SubAccountAddCommitActivity", "---------onCreateDialog() enter ------------");
		if (id == 0) {
			VivoProgressDialog dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
			// Back presses while loading go to DialogBackKeyListener instead of simply closing the
			// dialog.
			dialog.setOnKeyListener(new DialogBackKeyListener(this));
			return dialog;
		}
		else if(id == 100) {
			//提示通信失败
			new DialogUtil(this, context).createDialog(id);
		}
		return super.onCreateDialog(id, args);
	}
}
