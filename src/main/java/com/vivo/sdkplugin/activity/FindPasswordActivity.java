/*
 * Runs the first steps of password recovery for an account number. Each server step starts in
 * sendRequest, which starts one HandlerThread if none exists, shows progress dialog 0 and posts a
 * numbered message to FindPwdHandler on that thread. The static helpers build a parameter map from
 * shared fields (accountNum, uuid, question, answer) and give it to a new HttpConnect, whose reply
 * goes to a response object. onCreateDialog builds dialogs by id: 100 for no network, 0 for
 * progress, 3 for the recovery methods allowed by the enabled flags, 4 for a question prompt and 2
 * for the email-sent notice. startSetPassword opens SetPassWordActivity with request code 1, and
 * an OK result from it is passed back to the caller with the account number.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.ArrayList;
import java.util.HashMap;

public class FindPasswordActivity extends VivoGameSDKBaseActvitiy implements
		DialogInterface.OnKeyListener {
	private Button nextButton;
	EditText accountInput;
	Handler callbackHandler;
	HandlerThread handlerThread;
	HttpConnect httpConnect;
	FindPwdHandler workerHandler;
	BBKAccountManager accountManager;
	String account;
	private LinearLayout totalLayout;
	private LinearLayout titleLeftLayout;
	private Button titleLeftButton;
	private Intent intent;
	/**
	 * Decide which recovery methods dialog 3 lists; all start false, so the list is empty until
	 * something sets them.
	 */
	boolean emailEnabled = false;
	boolean questionEnabled = false;
	boolean phoneEnabled = false;
	String question;
	String answer;
	String phone;
	String email;
	String uuid;
	String code;
	/**
	 * Number of the security question shown in dialog 4; it is passed with questionKey to
	 * getQuestion and printed in the prompt label, and the reset helpers and
	 * findPasswordByQuestion set it to 1.
	 */
	int questionIndex;
	String questionKey;
	/**
	 * Id of the dialog last shown or built, or -1 when none; onKey reads it to decide whether back
	 * should cancel the work behind progress dialog 0.
	 */
	int currentDialogId = -1;
	String accountNum;
	Context context;

	final void showDialogTracked(int dialogId) {
		// The id is recorded only when the dialog is actually requested, so a finishing activity
		// keeps its previous currentDialogId.
		if (!isFinishing()) {
			showDialog(dialogId);
			currentDialogId = dialogId;
		}
	}

	static void dismissProgressDialog(FindPasswordActivity activity, int dialogId) {
		activity.dismissDialogSafely(0);
	}

	static void showAnswerDialog(FindPasswordActivity activity, int dialogId, Bundle args) {
		if (!activity.isFinishing()) {
			activity.showDialog(4, args);
			activity.currentDialogId = 4;
		}
	}

	final void dismissDialogSafely(int dialogId) {
		// dismissDialog throws IllegalArgumentException for an id never shown through showDialog;
		// that is caught and logged, and currentDialogId is then left as it was.
		try {
			dismissDialog(dialogId);
			currentDialogId = -1;
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	// Starts the worker thread on first use and posts the request, or shows the no-network dialog
	static void sendRequest(FindPasswordActivity activity, int what) {
		// The trimmed input is stored first, so later steps and onActivityResult use the same
		// account number.
		activity.accountNum = activity.accountInput.getEditableText().toString().trim();
		// One worker thread is reused across requests; cancelBgThread sets the field to null, so
		// the next call builds a new thread and a new FindPwdHandler on its looper.
		if (activity.handlerThread == null) {
			activity.handlerThread = new HandlerThread("com.evmerel.Account.HandlerThread");
			activity.handlerThread.start();
			activity.workerHandler = new FindPwdHandler(activity, activity.handlerThread.getLooper());
		}
		if (activity.callbackHandler == null) {
			activity.callbackHandler = new FindPasswordHandler(activity, (byte) 0);
		}
		// Connection type 0 is treated as no network: only dialog 100 is shown and nothing is
		// posted.
		if (NetworkUtilities.getConnectionType(activity) == 0) {
			activity.showDialogTracked(100);
		} else {
			// Progress dialog 0 is shown before the message is posted, so back can cancel the
			// request through onKey.
			activity.showDialogTracked(0);
			Message message = activity.workerHandler.obtainMessage();
			message.what = what;
			activity.workerHandler.sendMessage(message);
		}
	}

	static void resetQuestionIndex(FindPasswordActivity activity, int index) {
		activity.questionIndex = 1;
	}

	static void clearCurrentDialogId(FindPasswordActivity activity, int dialogId) {
		activity.currentDialogId = -1;
	}

	static void verifyPwdQuestion(FindPasswordActivity activity) {
		VivoLog.e("FindPasswordActivity", "-------verifyPwdQuestion() enter ----------" + activity.question);
		HashMap map = new HashMap();
		map.put("uuid", activity.uuid);
		// The question text sent is the one stored when dialog 4 was last built, so it matches
		// what the user saw.
		map.put("question", activity.question);
		map.put("answer", activity.answer);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.setappendSDKGreneralInfomation(true);
		// The reply goes to VerifyPwdQuestionResponse; uuid must already be set from the
		// account-number step.
		activity.httpConnect.connect(Contants.VERIFY_PWD_QUESTION_URL, null, map, 1, 1, null,
				new VerifyPwdQuestionResponse(activity, (byte) 0));
	}

	static void commitAccountNum(FindPasswordActivity activity) {
		// The field is read again at send time, so the request posts what the input holds when
		// this runs.
		activity.accountNum = activity.accountInput.getEditableText().toString().trim();
		HashMap map = new HashMap();
		Log.d("FindPasswordActivity", "commitAccountNum(), mAccountNum=" + activity.accountNum);
		map.put("account", activity.accountNum);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.setappendSDKGreneralInfomation(true);
		activity.httpConnect.connect(Contants.ACCOUNT_FINDPASSWORD_COMMIT_ACCOUNT_NUM_URL, null, map, 1, 1, null,
				new CommitAccountNumResponse(activity, (byte) 0));
	}

	static void findPasswordByEmail(FindPasswordActivity activity) {
		HashMap map = new HashMap();
		map.put("uuid", activity.uuid);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.connect(Contants.ACCOUNT_FINDPASSWORD_BY_EMAIL_URL, null, map, 1, 1, null,
				new FindPasswordByEmailResponse(activity, (byte) 0));
	}

	static void findPasswordByQuestion(FindPasswordActivity activity) {
		// Numbering starts again at question 1 so the next answer dialog opens on the first
		// question.
		activity.questionIndex = 1;
		HashMap map = new HashMap();
		map.put("uuid", activity.uuid);
		activity.httpConnect = new HttpConnect(activity, null, null);
		activity.httpConnect.setappendSDKGreneralInfomation(true);
		activity.httpConnect.connect(Contants.ACCOUNT_FINDPASSWORD_BY_QUESTION_URL, null, map, 0, 1, null,
				new FindPasswordByQuestionResponse(activity, (byte) 0));
	}

	static void startSetPassword(FindPasswordActivity activity) {
		// Request code 1 sends the result to the first branch of onActivityResult; the extras
		// carry type "1" plus the uuid and code gathered earlier.
		Intent intent = new Intent(activity.context, SetPassWordActivity.class);
		intent.putExtra("type", "1");
		intent.putExtra("uuid", activity.uuid);
		intent.putExtra("code", activity.code);
		activity.startActivityForResult(intent, 1);
	}

	static void restartQuestionIndex(FindPasswordActivity activity) {
		activity.questionIndex = 1;
	}

	public void cancelBgThread() {
		Log.d("FindPasswordActivity", "cancelBgThread, mBackgroundThread="
				+ handlerThread);
		if (handlerThread != null) {
			// Quitting the looper drops messages still queued; setting the field to null lets
			// sendRequest start a new thread later.
			handlerThread.quit();
			handlerThread = null;
		}
		if (httpConnect != null) {
			httpConnect.cancelConnect();
		}
		// accountManager is created in onCreate, so this relies on onCreate having run.
		accountManager.cancelBgThread();
	}

	@Override
	protected void onActivityResult(int reqCode, int resCode, Intent intent) {
		// Code 1 is the set-password screen: on OK its result intent is reused with the account
		// number added, and this screen closes with it. Any other code only closes this screen on
		// OK.
		if (reqCode == 1) {
			if (Activity.RESULT_OK == resCode) {
				intent.putExtra("account", accountNum);
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		} else {
			if (Activity.RESULT_OK == resCode) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		VivoLog.e("FindPasswordActivity", "----onCreate()------");
		// 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with the screen.
		getWindow().setSoftInputMode(5);
		setContentView(MResource.getIdByName(getApplication(), "layout",
				"vivo_account_findpassword"));
		context = this;

		this.titleLeftLayout = ((LinearLayout) findViewById(MResource
				.getIdByName(getApplication(), "id", "titleLeftBtn_layout")));
		this.titleLeftButton = ((Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "titleLeftBtn")));

		accountInput = (EditText) findViewById(MResource.getIdByName(
				getApplication(), "id", "account_num_input")); // 账号
		nextButton = (Button) findViewById(MResource.getIdByName(
				getApplication(), "id", "next_step")); // 下一步
		totalLayout = (LinearLayout) findViewById(MResource.getIdByName(
				getApplication(), "id", "vivo_login_total_layout")); // 总布局
		totalLayout.setOnTouchListener(hideKeyboradListener);
		nextButton.setOnClickListener(new FindPasswordNextClickListener(this));
		titleLeftLayout.setOnClickListener(new FindPwdFinishClickListener(this));
		titleLeftButton.setOnClickListener(new FindPwdCloseClickListener(this));

		accountInput.addTextChangedListener(new FindPwdAccountTextWatcher(this));
		accountManager = new BBKAccountManager(this);
		intent = getIntent();
		account = intent.getStringExtra("account");
		// An account passed by the caller fills the field and puts the cursor at its end; null or
		// empty leaves the field blank.
		if (account != null && !account.equals("")) {
			accountInput.setText(account);
			accountInput.requestFocus();
			accountInput.setSelection(accountInput.length());
		}
	}

	@Override
	protected Dialog onCreateDialog(int id, Bundle args) {
		Log.d("FindPasswordActivity", "onCreateDialog, id=" + id);
		// The id is recorded as soon as any dialog is built, so onKey sees 0 while the progress
		// dialog exists.
		currentDialogId = id;
		switch (id) {
		case 100: {
			DialogUtil dialogUtil = new DialogUtil(this, this);
			Dialog dialog = dialogUtil.createDialog(100);
			dialog.setOnDismissListener(new FindPwdOtherDismissListener(this));
		}
			break;
		case 0: {
			VivoProgressDialog dialog = new VivoProgressDialog(this,
					getString(MResource.getIdByName(getApplication(), "string",
							"vivo_loading_string")));
			// This activity is the key listener, so back over the progress dialog cancels the
			// worker through onKey.
			dialog.setOnKeyListener(this);
			return dialog;
		}
		case 2: {
			// The address in the message is the current value of the email field.
			String message = String.format(getString(MResource.getIdByName(
					getApplication(), "string", "vivo_send_email_success")), email);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(MResource.getIdByName(getApplication(),
					"string", "vivo_commit_success")))
					.setMessage(message)
					.setPositiveButton(getString(MResource.getIdByName(
							getApplication(), "string", "vivo_ok_label")),
							new FindPwdNoopClickListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
			dialog.setOnDismissListener(new FindPwdResultDismissListener(this));
			break;
		}
		case 4: {
			LayoutInflater factory = getLayoutInflater();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final View textEntryView = factory.inflate(MResource.getIdByName(
					getApplication(), "layout", "check_dialog"), null, false);
			TextView error = (TextView) textEntryView.findViewById(MResource
					.getIdByName(getApplication(), "id", "dialog_error_label"));
			TextView into = (TextView) textEntryView.findViewById(MResource
					.getIdByName(getApplication(), "id", "dialog_into_label"));
			final EditText input = (EditText) textEntryView
					.findViewById(MResource.getIdByName(getApplication(), "id",
							"dialog_input"));

			builder.setView(textEntryView);
			builder.setTitle(MResource.getIdByName(getApplication(), "string",
					"vivo_input_answer"));
			builder.setCancelable(true);
			// args must carry "type", which showAnswerDialog supplies: 3 hides the error line, 5
			// shows the empty-answer text, 6 shows the wrong-answer text, and any other value
			// shows the red line with no text set here.
			int type = args.getInt("type");
			if (type != 3) {
				error.setVisibility(View.VISIBLE);
				error.setTextColor(Color.RED);
				if (type == 5) {
					error.setText(MResource.getIdByName(getApplication(),
							"string", "vivo_answer_empty_wrong"));
				} else if (type == 6) {
					error.setText(MResource.getIdByName(getApplication(),
							"string", "vivo_answer_wrong"));
				}
			} else {
				error.setVisibility(View.GONE);
			}
			// The text is stored so verifyPwdQuestion sends the same question; with questionIndex
			// 1 the label is the prefix string, then "1:", then the question.
			question = accountManager.getQuestion(questionIndex, questionKey);
			into.setText(getResources().getString(
					MResource.getIdByName(getApplication(), "string",
							"vivo_question_lable"))
					+ questionIndex + ":" + question);
			into.setVisibility(View.VISIBLE);
			// 确定按钮
			builder.setPositiveButton(MResource.getIdByName(getApplication(),
					"string", "vivo_ok_label"),
					new FindPasswordAnswerDialogListener(this, input));

			// 使用其它问题按钮
			builder.setNeutralButton(MResource.getIdByName(getApplication(),
					"string", "vivo_question_next"),
					new FindPasswordRetryDialogListener(this));
			// 取消按钮
			builder.setNegativeButton(MResource.getIdByName(getApplication(),
					"string", "cancle"), new FindPwdDialogClickListener(this));

			builder.setOnKeyListener(new FindPwdBackKeyListener(this));

			AlertDialog dialog = builder.create();
			dialog.getWindow().setSoftInputMode(5);
			dialog.show();
			dialog.setOnDismissListener(new FindPwdDismissListener(this));
			break;
		}
		// Choice of the way to recover the password
		case 3: {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(MResource.getIdByName(getApplication(), "string",
					"vivo_account_findpassword"));
			String question = getString(MResource.getIdByName(getApplication(),
					"string", "vivo_from_question"));
			String email = getString(MResource.getIdByName(getApplication(),
					"string", "vivo_from_email"));
			final String phone = getString(MResource.getIdByName(
					getApplication(), "string", "vivo_from_phone"));
			ArrayList<String> mlist = new ArrayList<String>();
			// Items are added in the fixed order question, email, phone, skipping disabled ones.
			if (questionEnabled) {
				mlist.add(question);
			}
			if (emailEnabled) {
				mlist.add(email);
			}
			if (phoneEnabled) {
				int phoneClose = 0;
				// A missing isFindPhoneOpened setting leaves phoneClose at 0, so the phone option
				// is still offered; any non-zero value hides it.
				try {
					phoneClose = Settings.System.getInt(getContentResolver(),
							"isFindPhoneOpened");
				} catch (Settings.SettingNotFoundException e) {
					e.printStackTrace();
				}
				if (phoneClose == 0) {
					mlist.add(phone);
				}
			}

			// Example: question and phone enabled, email off, setting absent gives the items
			// [question, phone], so a clicked position depends on which flags are set.
			String[] mStringArray = new String[mlist.size()];
			for (int i = 0; i < mlist.size(); i++) {
				mStringArray[i] = mlist.get(i);
			}
			builder.setItems(mStringArray, new FindPwdChoiceClickListener(this));
			builder.setOnKeyListener(new FindPwdKeyDismissListener(this));

			AlertDialog dialog = builder.create();
			dialog.show();
			dialog.setOnDismissListener(new FindPwdRetryDismissListener(this));
			break;
		}
		default:
			break;
		}

		return super.onCreateDialog(id, args);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The thread, connection and account-manager work are stopped after the activity is torn
		// down.
		cancelBgThread();
	}

	@Override
	public boolean onKey(DialogInterface paramDialogInterface, int paramInt,
			KeyEvent paramKeyEvent) {
		boolean bool = false;
		Log.d("FindPasswordActivity", "onKey,keyCode=" + paramInt
				+ ", curDlgId=" + currentDialogId);
		// Back is consumed for every dialog using this listener, but work is
		// only cancelled while the progress dialog is up.
		if (paramInt == KeyEvent.KEYCODE_BACK) {

			if (currentDialogId == 0) {
				dismissDialogSafely(0);
				cancelBgThread();
			}
			bool = true;
		}
		return bool;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records event "018" through FunctionUtils each time the screen returns to the
		// foreground.
		FunctionUtils.saveEventValues("018", "——", context);
	}
}
