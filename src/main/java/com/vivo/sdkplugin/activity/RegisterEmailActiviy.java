/*
 * Runs the email registration screen, which follows the same structure as the phone screen.
 * onCreate inflates the layout by name, wires the back controls, the email input watcher, the next
 * button and the protocol text, and swaps the title for bind-email wording when the intent carries
 * visitor=true. curDialogId is shared with the helper classes to track the one open dialog, and
 * dismissDialogById clears it to -1. The commit screen is started with isEmail=true. Its result 5
 * is forwarded unchanged and ends this screen; any other result makes the form visible again.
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
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.ReportFirstLoginManager;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.RegisterManager;

public class RegisterEmailActiviy extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {
	RelativeLayout totalLayout;
	EditText accountNameInput = null;
	String userName;
	/**
	 * Created during field initialisation with this activity as its argument.
	 */
	Handler handler = new RegisterEmailHandler(this, (byte) 0);
	private Resources resources = null;
	private Drawable inputErrorDrawable = null;
	private Drawable inputPassDrawable = null;
	/**
	 * Assigned at field initialisation, so it is already set by the time onCreate runs.
	 */
	Context context = this;
	private Button nextButton;
	private TextView protocolText;
	/**
	 * -1 means no tracked dialog; showDialogSafely and onCreateDialog both set it.
	 */
	int curDialogId = -1;
	BBKAccountManager accountManager;
	RegisterManager registerManager;
	private TextView titleText;
	private LinearLayout titleLeftLayout;
	private ImageView titleLeftButton;
	ImageView emailIcon;
	ReportFirstLoginManager reportFirstLoginManager;
	private boolean isVisitor = false;
	public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		VivoMakeDiffUtil.startServiceCancelLogin(context);
	}

	/**
	 * Acts only when the given id matches the tracked one. dismissDialog throws
	 * IllegalArgumentException for an id never shown, and that exception is caught and printed.
	 */
	final void dismissDialogById(int dialogId) {
		try {
			if (this.curDialogId != -1 && this.curDialogId == dialogId) {
				dismissDialog(dialogId);
				this.curDialogId = -1;
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	// Helpers used by the listener and handler classes of this screen.
	static void startCommitActivity(RegisterEmailActiviy activiy) {
		// Hidden as INVISIBLE while the commit screen runs. Any result other than 5 makes it
		// visible again.
		activiy.totalLayout.setVisibility(View.INVISIBLE);
		Intent intent = new Intent(activiy, PhoneRegisterCommitActivity.class);
		intent.putExtra("user_name", activiy.userName);
		// Marks the commit request as email registration; request code 0.
		intent.putExtra("isEmail", true);
		activiy.startActivityForResult(intent, 0);
	}

	/**
	 * Ignores dialogId and always dismisses id 0, the loading dialog.
	 */
	static void dismissLoadingDialog(RegisterEmailActiviy activiy, int dialogId) {
		activiy.dismissDialogById(0);
	}

	static void showDialogSafely(RegisterEmailActiviy activiy, int dialogId) {
		// Skips showing once the activity is finishing, leaving curDialogId untouched.
		if (!activiy.isFinishing()) {
			activiy.curDialogId = dialogId;
			activiy.showDialog(dialogId);
		}
	}

	/**
	 * Forgets the tracked dialog without dismissing it; dialogId is not read.
	 */
	static void resetDialogId(RegisterEmailActiviy activiy, int dialogId) {
		activiy.curDialogId = -1;
	}

	/**
	 * Static cancel path for helper classes: RESULT_CANCELED (0), then finish.
	 */
	static void setCancelResult(RegisterEmailActiviy activiy) {
		activiy.setResult(0);
		activiy.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
		super.onActivityResult(requestCode, resultCode, pData);
		VivoLog.e("-----------resultCode: " + resultCode +"  requestCode: "+ requestCode);
		// 5 is passed through as-is, so the caller sees the same code the commit screen returned.
		if (resultCode == 5) {
			setResult(5);
			finish();
		} else {
			// Undoes the INVISIBLE set in startCommitActivity.
			this.totalLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("RegisterEmailActiviy", "***********************onCreate");
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_register_email_layout"));
		Intent pData = getIntent();
		if (pData != null) {
			isVisitor = pData.getBooleanExtra("visitor", false);
		}
		this.registerManager = new RegisterManager(this);
		this.accountManager = new BBKAccountManager(this);
		this.emailIcon = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_email_icon"));
		this.titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
		this.titleLeftButton = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
		this.titleLeftButton.setOnClickListener(new EmailClickListenerOne(this));
		this.titleLeftLayout.setOnClickListener(new EmailClickListenerTwo(this));
		this.totalLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
		this.totalLayout.setOnTouchListener(hideKeyboradListener);
		this.titleText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "email_reg_title"));
		this.accountNameInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_name_input"));
		// Trimmed input text at creation.
		this.userName = this.accountNameInput.getEditableText().toString().trim();
		this.accountNameInput.addTextChangedListener(new EmailInputWatcher(this));
		this.resources = getResources();
		this.inputErrorDrawable = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
		// Sized to intrinsic width and height because a Drawable with empty bounds draws nothing.
		this.inputErrorDrawable.setBounds(0, 0, this.inputErrorDrawable.getIntrinsicWidth(), this.inputErrorDrawable.getIntrinsicHeight());
		this.inputPassDrawable = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
		this.inputPassDrawable.setBounds(0, 0, this.inputPassDrawable.getIntrinsicWidth(), this.inputPassDrawable.getIntrinsicHeight());
		this.nextButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "turn_to_regist2_btn"));
		this.nextButton.setOnClickListener(new EmailVerifyCodeClickListener(this));
		this.protocolText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "read_protocol_textview"));
		this.protocolText.setOnClickListener(new EmailProtocolClickListener(this));
		// Visitor mode only changes the title and hides the protocol text.
		if (isVisitor) {
			titleText.setText(getString(MResource.getIdByName(context, "string", "vivo_temp_bind_email_title")));
			protocolText.setVisibility(View.GONE);
		}
		reportFirstLoginManager = new ReportFirstLoginManager(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Records the event on every resume, not only on the first start.
		FunctionUtils.saveEventValues("010", "——", context);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears RegisterManager data and cancels the pending first-login report when the screen
		// is destroyed.
		this.registerManager.cleanSp();
		reportFirstLoginManager.cancelReportFirstLogin();

	}

	@Override
	protected Dialog onCreateDialog(int dialogId, Bundle args) {
		Dialog dialog = null;
		Log.d("RegisterEmailActiviy", "curDlgId=" + this.curDialogId);
		// showDialog creates each id once and caches it, so the id is recorded both here and in
		// showDialogSafely.
		this.curDialogId = dialogId;
		switch (dialogId) {
		case 0:
			dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string",
					"vivo_loading_string")));
			((VivoProgressDialog) dialog).setOnKeyListener(this);
			break;
		case 100:
			Dialog utilDialog = new DialogUtil(this, this).createDialog(100);
			utilDialog.setOnDismissListener(new EmailDialogDismissListener(this));
			// no break: the returned dialog comes from the base implementation
		default:
			dialog = super.onCreateDialog(dialogId, args);
			break;
		}
		return dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean isMatch = false;
		Log.d("RegisterEmailActiviy", "---------------keyCode=" + keyCode + ", curDlgId=" + this.curDialogId);
		// Back is consumed only for the loading dialog with id 0. Any other case
		// returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (curDialogId == 0) {
				// Resets curDialogId to -1, so a later back press is not consumed.
				dismissDialogById(0);
				isMatch = true;
			}
		}
		return isMatch;
	}
}
