/*
 * Shows the signed-in account's sub-accounts in a list and runs the requests that load, rename and
 * switch to them. Network work goes through one HandlerThread whose SubAccountHandler receives
 * numeric messages, while a SubAccountLoginHandler is kept for the main thread. The static request
 * methods build parameter maps and send them through HttpConnect, each with a responder bound to
 * this activity. Listener and responder classes reach back into the package-private fields and
 * static helpers, so those fields are the state shared between the screen, the worker and the
 * callbacks. After a login dialog is shown, a countdown timer starts; it is paused in onStop and
 * cancelled in onDestroy.
 */
package com.vivo.sdkplugin.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.TempNoticeDialog;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MD5;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;
import com.vivo.sdkplugin.adapter.SubAccount;
import com.vivo.sdkplugin.adapter.SubAccountJsonPaser;
import com.vivo.sdkplugin.adapter.SubUserAdapter;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于显示子账号列表
 *
 */
public class SubAccountActivity extends VivoBaseActvitiy {

	public static final String KEY_SWITCH_ACCOUNT ="switchAccount";

	 private TextView accountNameView;
	 private TextView exitButton;//退出帐号

	int subCount;		//子账号个数
	int maxSubCount;	//最多可创建的子账号个数

	//解析json实体
	SubAccountJsonPaser jsonParser;
	BBKAccountManager accountManager;
	//显示子账号列表的listview
	ListView subAccountListView;
	//编辑子账号按钮
	ImageView editButton;
	//列表展示适配器
	SubUserAdapter adapter;
	//当前列表数据
	ArrayList subAccountList;

	//当前选中的子账号
	SubAccount currentSubAccount;
	//重试按钮
	TextView retryButton;
	//修改昵称对话窗的输入框
	EditText inputEdit;
	//登陆游戏对话窗
	private Dialog loginDialog;
	//主线程handler
	Handler uiHandler = null;
	/**
	 * Must stay declared above the listener fields below: field initializers run in textual order,
	 * so moving it lower would hand those listeners a null activity.
	 */
	SubAccountActivity self = this;

	//后台线程handler
	SubAccountHandler accountWorker = null;
	//记录当前输入的nickname
	String nickname = "";

	//列表界面的父layout
	RelativeLayout parentLayout;
	ArrayList pendingList = new ArrayList();
	boolean isBusy = false;

	HandlerThread workerThread = null;
	/**
	 * Built once at construction, before onCreate, so the views attached in onCreate always
	 * receive non-null listeners.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new SubAccountItemClickListener(self);//列表选中监听器
	 private View.OnClickListener exitClickListener = new SubAccountSwitchAccountClickListener(self);//退出帐号选中监听器
	 private View.OnClickListener retryClickListener = new SubAccountActionClickListener(self);

	TempNoticeDialog noticeDialog = null;

	/**
	 * Stays null until turnToGameTime runs, which is why onRestart, onStop and onDestroy check it
	 * before touching it.
	 */
	private SubAccountCountdownTimer loginCountDown = null;

	/**
	 * Creates the worker thread and both handlers on first use only, so later calls from here,
	 * loadAccountInfo or runSilentRequest reuse the same thread, whichever of them named it first.
	 */
	final void loadSubAccounts() {
		if(workerThread == null) {
			workerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			workerThread.start();
			accountWorker = new SubAccountHandler(this,workerThread.getLooper());
		}

		if(uiHandler == null) {
			uiHandler = new SubAccountLoginHandler(this);
		}
		// 判断网络
		if (NetworkUtilities.getConnectionType(this) == 0) {
			showDialogSafely(100);
			return;
		}

		// The loading dialog (id 0) is shown before the worker is posted; dismissLoadingDialog
		// closes it later.
		showDialogSafely(0);
		accountWorker.sendEmptyMessage(19);
	}

	/**
	 * Builds the list screen, labels the account, wires the listeners and then starts the first
	 * load, so the list stays empty until the worker's reply arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VivoLog.i("SubAccountActivity", "---------onCreate------------");
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_subaccount_list_layout"));

		int orientation = getResources().getConfiguration().orientation;
		if(uiHandler == null) {
			uiHandler = new SubAccountLoginHandler(this);
		}
		accountManager = new BBKAccountManager(self);
		VivoAccountManager.getInstance(getApplicationContext());
		parentLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "sublist_parent_layout"));

		editButton = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "sublist_edit_sub"));
		// Kept disabled until refreshSubView runs, so editing cannot start before any sub-account
		// data has been loaded.
		editButton.setEnabled(false);
		editButton.setOnClickListener(new SubAccountEditClickListener2(this));
		subAccountListView = (ListView) findViewById(MResource.getIdByName(getApplication(), "id", "list"));
		retryButton = (TextView)findViewById(MResource.getIdByName(getApplication(), "id", "retry_btn"));
		accountNameView = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sublist_account_name"));
		// 提取exitButton
        this.exitButton = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "sublist_account_exit"));
        this.exitButton.setOnClickListener(this.exitClickListener);

		// Visitor accounts show a fixed label; other accounts show whatever getSecretAccount
		// returns for the account number.
		boolean isVisitor = accountManager.getVisitor();
		if (isVisitor) {
			accountNameView.setText("游客帐号");
		} else {
			accountNameView.setText(FunctionUtils.getSecretAccount(accountManager.getAccountNum()));
		}

		adapter = new SubUserAdapter(self);
		subAccountListView.setAdapter(adapter);

		subAccountListView.setOnItemClickListener(itemClickListener);
		retryButton.setOnClickListener(retryClickListener);


		subAccountList = new ArrayList();
		loadSubAccounts();
	}

	/**
	 * Calling showDialog while the activity is finishing is skipped, so a late network callback
	 * does not open a dialog on a closing screen.
	 */
	final void showDialogSafely(int dialogId) {
		if (!isFinishing()) {
			showDialog(dialogId);
		}
	}

	/**
	 * Always shows dialog 100, whatever dialogId the caller passes.
	 */
	static void showNetworkErrorDialog(SubAccountActivity activity, int dialogId) {
		activity.showDialogSafely(100);
	}

	/**
	 * Builds the message as the prefix, the getSecretAccount value, "/" and the game nickname,
	 * then hides the list layout behind the dialog before starting the countdown.
	 */
	final void showLoginDialog() {
		String message = "正在登录:";
		message += FunctionUtils.getSecretAccount(accountManager.getAccountNum());
		message += ("/" + accountManager.getGameNickName());
		parentLayout.setVisibility(View.INVISIBLE);
		loginDialog = DialogUtil.createNormalLoginDialog(self, message);
		loginDialog.show();
		// 开启计时登陆游戏倒计时器
		turnToGameTime();
	}

	/**
	 * Same setup and network check as loadSubAccounts, but sends message 4 to the worker instead
	 * of 19.
	 */
	static void loadAccountInfo(SubAccountActivity activity, int dialogId) {
		if(activity.workerThread == null) {
			activity.workerThread = new HandlerThread("com.evmerel.ACCOUNT_INFO");
			activity.workerThread.start();
			activity.accountWorker = new SubAccountHandler(activity,activity.workerThread.getLooper());
		}

		if(activity.uiHandler == null) {
			activity.uiHandler = new SubAccountLoginHandler(activity);
		}
		// 判断网络
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialogSafely(100);
			return;
		}

		activity.showDialogSafely(0);
		activity.accountWorker.sendEmptyMessage(4);
	}

	/**
	 * Always dismisses dialog 0; the IllegalArgumentException that dismissDialog throws when that
	 * dialog was never shown is caught and only printed.
	 */
	static void dismissLoadingDialog(SubAccountActivity activity, int dialogId) {
		try {
			activity.dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the list layout and shows a TempNoticeDialog whose positive and cancel listeners both
	 * get this activity.
	 */
	static void showTempNoticeDialog(SubAccountActivity activity) {
		activity.parentLayout.setVisibility(View.INVISIBLE);
		activity.noticeDialog = new TempNoticeDialog(activity.self, 1, new SubAccountPositiveClickListener(activity), new SubAccountCancelClickListener(activity));
		activity.noticeDialog.show();
	}

	/**
	 * Needs currentSubAccount to be set first, since its sub id is read without a null check; the
	 * reply goes to SubAccountLoginResponder and the returned map is the one that was sent.
	 */
	static Map requestChangeSubAccount(SubAccountActivity activity) {
		HashMap map = new HashMap();
		map.put("subid", activity.currentSubAccount.getMsubid());
		// An empty stored password sends the token as "tk"; otherwise the password's 32-character
		// MD5 string goes as "pwd" together with "e"="1". The same choice is repeated in the other
		// request builders.
		if (TextUtils.isEmpty(activity.accountManager.getPassword())) {
			map.put("tk", activity.accountManager.getToken());
		} else {
			String password = activity.accountManager.getPassword();
			String md5Pwd = MD5.encode32(password);
			map.put("pwd", md5Pwd);
			map.put("e", "1");
		}
		map.put("userid", activity.accountManager.getAccountId());
		HttpConnect connect = new HttpConnect(activity, null, null);
		connect.setappendSDKGreneralInfomation(true);
		connect.connect(Contants.ACCOUNT_CHANGESUBACCOUNT_URL, null, map, 0, 0, null, new SubAccountLoginResponder(activity, (byte) 0));
		return map;
	}

	/**
	 * Sends only the user id and credentials; the reply, handled by SubAccountCountResponder, is
	 * where sub-account counts come from.
	 */
	static Map requestSubAccountInfo(SubAccountActivity activity) {
		HashMap map = new HashMap();
		map.put("userid", activity.accountManager.getAccountId());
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
		connect.connect(Contants.ACCOUNT_GETSUBACCOUNTINFO_URL, null, map, 0, 0, null, new SubAccountCountResponder(activity, (byte) 0));
		return map;
	}

	/**
	 * Sends the text held in the nickname field for currentSubAccount, so both must be set before
	 * this runs; SubAccountUpdateResponder handles the reply.
	 */
	static Map requestEditSubAccount(SubAccountActivity activity) {
		HashMap map = new HashMap();
		map.put("userid", activity.accountManager.getAccountId());
		map.put("subid", activity.currentSubAccount.getMsubid());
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
		connect.connect(Contants.ACCOUNT_EDITSUBACCOUNT_URL, null, map, 0, 0, null, new SubAccountUpdateResponder(activity, (byte) 0));
		return map;
	}

	// 还能创建子账号时，在列表末尾加一个底部项
	static void addFooterItem(SubAccountActivity activity) {
		// Appends at the end of subAccountList, so the footer follows any entries already added.
		// With subCount 2 and maxSubCount 5 one footer entry is added; with 5 and 5 none is added.
		VivoLog.e("SubAccountActivity", "before size: " + activity.subAccountList.size() + " subaccount: " + activity.subCount + " submax: " + activity.maxSubCount);
		if (activity.subCount < activity.maxSubCount) {
			SubAccount account = new SubAccount();
			account.setFootView(true);
			activity.subAccountList.add(account);
		}
		VivoLog.e("SubAccountActivity", "after size: " + activity.subAccountList.size());
	}

	/**
	 * Pushes the counts and the current list into the adapter and makes the list visible; it does
	 * not rebuild subAccountList, so callers fill it beforehand.
	 */
	static void refreshSubView(SubAccountActivity activity) {
		VivoLog.e("SubAccountActivity", "-----refreshSubView() enter ------");
		VivoLog.e("SubAccountActivity", "mSubAccountList size: " + activity.subAccountList.size());
		activity.retryButton.setVisibility(View.GONE);
		activity.editButton.setEnabled(true);
		activity.adapter.setSubCount(activity.subCount);
		activity.adapter.setSubMax(activity.maxSubCount);
		activity.adapter.setData(activity.subAccountList);
		activity.adapter.notifyDataSetChanged();
		activity.subAccountListView.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the service that sends game info and then closes this screen.
	 */
	static void turnToGame(SubAccountActivity activity) {
		VivoLog.i("SubAccountActivity", "------turnToGame------");
		VivoMakeDiffUtil.startServiceSendGameInfo(activity.self);
		activity.finish();
	}

	// 与loadSubAccounts相同，但不显示加载对话窗
	static void runSilentRequest(SubAccountActivity activity) {
		// Same setup and network check as loadSubAccounts, but sends message 9 and shows no
		// loading dialog, so a refresh does not block the screen.
		if(activity.workerThread == null) {
			activity.workerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			activity.workerThread.start();
			activity.accountWorker = new SubAccountHandler(activity,activity.workerThread.getLooper());
		}

		if(activity.uiHandler == null) {
			activity.uiHandler = new SubAccountLoginHandler(activity);
		}
		// 判断网络
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialogSafely(100);
			return;
		}

		activity.accountWorker.sendEmptyMessage(9);
	}

	/**
	 * Only request code 9 with RESULT_OK moves on to the login dialog; every other result makes
	 * the list visible again and reloads it from the server.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		VivoLog.i("SubAccountActivity", "-----------onActivityResult()----------");
		if(requestCode == 9 && resultCode == RESULT_OK) {
			showLoginDialog();
		} else {
			parentLayout.setVisibility(View.VISIBLE);
			loadSubAccounts();
		}
	}

	/**
	 * super.onBackPressed finishes the activity, then a service is started to report the cancelled
	 * login.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		VivoMakeDiffUtil.startServiceCancelLogin(self);
	}

	/**
	 * Runs for 2000 ms with 1000 ms ticks; each call replaces loginCountDown with a new timer.
	 */
	public void turnToGameTime() {
		// 登录游戏倒计时
		loginCountDown = new SubAccountCountdownTimer(this, 2000L, 1000L);
		loginCountDown.start();
	}

	/**
	 * Dialog ids: 0 is the loading dialog, 100 the communication-failure notice, 4 an alert with
	 * an exit button, and 5 the nickname input dialog.
	 */
	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		VivoLog.i("SubAccountActivity", "---------onCreateDialog() enter ------------");
		// The back-key listener is attached to the loading dialog, so pressing back while it shows
		// goes to SubAccountBackKeyListener.
		if (id == 0) {
			VivoProgressDialog dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string", "vivo_loading_string")));
			dialog.setOnKeyListener(new SubAccountBackKeyListener(self));
			return dialog;
		} else if (id == 100) {
			//提示通信失败
			new DialogUtil(this, this).createDialog(id);
		} else if(id == 4) {
			// Built and shown directly and null is returned, so the activity does not manage this
			// dialog and dismissDialog(4) cannot reach it.
			new AlertDialog.Builder(self).setTitle(getString(MResource.getIdByName(getApplication(),"string","vivo_cue"))).setMessage(getString(MResource.getIdByName(getApplication(),"string","vivo_commit_user_contact_tip"))).setPositiveButton(MResource.getIdByName(getApplication(),"string","vivo_ok_label"), new SubAccountExitClickListener(self)).show();
			return null;
		} else if(id == 5) {
			// The layout is inflated with the activity's dialog_layout view passed as the parent
			// argument.
			View v = getLayoutInflater().inflate(MResource.getIdByName(getApplication(),"layout","vivo_check_dialog"), (ViewGroup)findViewById(MResource.getIdByName(getApplication(),"id","dialog_layout")));
			int screenWidth = getResources().getDisplayMetrics().widthPixels;
			Dialog chekingDialog = new Dialog(self,MResource.getIdByName(this, "style", "customdialog"));
			chekingDialog.setContentView(v);
			WindowManager.LayoutParams lp = chekingDialog.getWindow().getAttributes();
			// Fixes the dialog width at 325 dp, converted to pixels for the current screen.
			lp.width = FunctionUtils.dipToPix(this, 325);
			chekingDialog.getWindow().setAttributes(lp);

			// inputEdit is kept in a field so the watcher and the confirm listener can read the
			// nickname typed into it.
			inputEdit = (EditText) v.findViewById(MResource.getIdByName(getApplication(),"id","dialog_input"));
			Button btnCancel = (Button) v.findViewById(MResource.getIdByName(self,"id","vivo_cancel_btn"));
			Button btnConfim = (Button) v.findViewById(MResource.getIdByName(self,"id","vivo_commit_btn"));
			btnCancel.setOnClickListener(new SubAccountClearInputListener(self,chekingDialog));
			inputEdit.addTextChangedListener(new SubAccountNicknameWatcher(self));
			btnConfim.setOnClickListener(new SubAccountNicknameConfirmListener(self,chekingDialog));
			// 弹出时显示软键盘
			chekingDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
			return chekingDialog;

		}
		// Dialog 100 is built by DialogUtil, and that path, like any unknown id, returns
		// super.onCreateDialog's result.
		return super.onCreateDialog(id, args);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loginCountDown != null) {
			loginCountDown.cancel();
		}
	}

	/**
	 * If a countdown existed when the activity stopped, start is called on it again on return.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		VivoLog.e("SubAccountActivity", "-------onRestart() --------");
		if(loginCountDown != null) {
			loginCountDown.start();
		}
	}

	/**
	 * Pauses the countdown while the screen is hidden; onRestart starts it again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (loginCountDown != null) {
			loginCountDown.pause();
		}
	}
}
