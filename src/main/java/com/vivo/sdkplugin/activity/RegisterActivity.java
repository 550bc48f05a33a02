/*
 * Runs the phone registration screen. onCreate inflates the layout by resource name and wires
 * listeners onto the title back controls, the next button, the account input, the email link and
 * the protocol text; a visitor=true extra switches the screen to bind-phone wording. Listener and
 * handler classes reach the form through package-private fields and the static helpers below.
 * curDialogId tracks the one dialog opened through showDialogSafely or onCreateDialog, and
 * dismissDialogById returns it to -1. Moving on to the commit screen hides the form: result 5
 * finishes this screen with RESULT_OK, and any other result shows the form again.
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
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.RegisterManager;

public class RegisterActivity extends VivoBaseActvitiy implements DialogInterface.OnKeyListener {
	RelativeLayout totalLayout;
	EditText accountNameInput = null;
	String userName;
	Handler handler = new RegisterActivityHandler(this, (byte) 0);
	private Resources resources = null;
	private Drawable inputErrorDrawable = null;
	private Drawable inputPassDrawable = null;
	Context context;
	private Button nextButton;
	private TextView emailRegisterText;
	private TextView protocolText;
	/**
	 * Id of the dialog currently tracked, or -1 for none; both showDialogSafely and onCreateDialog
	 * write it.
	 */
	int curDialogId = -1;
	BBKAccountManager accountManager;
	RegisterManager registerManager;
	private LinearLayout titleLeftLayout;
	private ImageView titleLeftButton;
	private TextView titleText;
	ImageView phoneIcon;
	boolean isVisitor = false;
	ReportFirstLoginManager reportFirstLoginManager;
	public static final String KEY_SWITCH_ACCOUNT = "switchAccount";

	/**
	 * Back runs the default handling, then reports RESULT_CANCELED (0) through setCancelResult.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setCancelResult();
	}

	/**
	 * Dismisses only when the given id equals the tracked one. For example, with curDialogId 0 a
	 * call with 100 does nothing. dismissDialog throws IllegalArgumentException for an id that was
	 * never shown, and that exception is caught and logged instead of crashing.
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
	static void startCommitActivity(RegisterActivity activity) {
		// The form stays hidden behind the commit screen until onActivityResult shows it
		// again.
		activity.totalLayout.setVisibility(View.INVISIBLE);
		// Request code 0; the commit screen gets the userName value currently held in the field.
		Intent intent = new Intent(activity, PhoneRegisterCommitActivity.class);
		intent.putExtra("user_name", activity.userName);
		activity.startActivityForResult(intent, 0);
	}

	/**
	 * The dialogId argument is not read, so this always targets the loading dialog, id 0.
	 */
	static void dismissLoadingDialog(RegisterActivity activity, int dialogId) {
		activity.dismissDialogById(0);
	}

	static void showDialogSafely(RegisterActivity activity, int dialogId) {
		// No dialog is opened once the activity is finishing, and curDialogId is then left
		// unchanged.
		if (!activity.isFinishing()) {
			activity.curDialogId = dialogId;
			activity.showDialog(dialogId);
		}
	}

	/**
	 * Clears tracking without dismissing anything; the dialogId argument is not read.
	 */
	static void resetDialogId(RegisterActivity activity, int dialogId) {
		activity.curDialogId = -1;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent pData) {
		super.onActivityResult(requestCode, resultCode, pData);
		VivoLog.e("RegisterActivity", "------onActivityResult-----resultCode: " + resultCode + "  requestCode: "
				+ requestCode);
		// 5 comes back from the commit screen and is passed on to this screen's caller as
		// RESULT_OK (-1).
		if (resultCode == 5) {
			setResult(-1);
			finish();
		} else {
			this.totalLayout.setVisibility(View.VISIBLE);
		}
	}

	final void setCancelResult() {
		VivoLog.e("RegisterActivity", "-----setCancelResult()-------");
		// 0 is RESULT_CANCELED.
		setResult(0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("RegisterActivity", "***********************onCreate");
		// Layout, view, string and drawable ids are all resolved at runtime by name through
		// MResource.
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_phone_register_layout"));
		context = this;
		FunctionUtils.saveEventValues("014", "——", context);
		Intent pData = getIntent();
		if (pData != null) {
			// Without the extra, or without an intent, the screen stays in plain registration
			// mode.
			isVisitor = pData.getBooleanExtra("visitor", false);
		}
		this.registerManager = new RegisterManager(this);
		this.accountManager = new BBKAccountManager(this);
		this.phoneIcon = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_phone_icon"));
		this.titleText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "phone_reg_title"));
		this.titleLeftLayout = (LinearLayout) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout"));
		this.titleLeftButton = (ImageView) findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn"));
		this.titleLeftButton.setOnClickListener(new BackButtonClickListener(this));
		this.titleLeftLayout.setOnClickListener(new BackLayoutClickListener(this));
		this.totalLayout = (RelativeLayout) findViewById(MResource.getIdByName(getApplication(), "id", "vivo_login_total_layout"));
		this.totalLayout.setOnTouchListener(hideKeyboradListener);
		this.emailRegisterText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "account_registe_email_layout"));
		this.nextButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "turn_to_regist2_btn"));
		this.accountNameInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id", "account_name_input"));
		// Trimmed text of the input at creation time.
		this.userName = this.accountNameInput.getEditableText().toString().trim();
		this.nextButton.setOnClickListener(new NextButtonClickListener(this));
		this.accountNameInput.addTextChangedListener(new AccountNameTextWatcher(this));
		this.resources = getResources();
		this.inputErrorDrawable = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_error"));
		// A Drawable draws nothing while its bounds are empty, so both indicators are sized to
		// their intrinsic dimensions.
		this.inputErrorDrawable.setBounds(0, 0, this.inputErrorDrawable.getIntrinsicWidth(), this.inputErrorDrawable.getIntrinsicHeight());
		this.inputPassDrawable = this.resources.getDrawable(MResource.getIdByName(getApplication(), "drawable", "vivo_indicator_input_pass"));
		this.inputPassDrawable.setBounds(0, 0, this.inputPassDrawable.getIntrinsicWidth(), this.inputPassDrawable.getIntrinsicHeight());
		this.emailRegisterText.setOnClickListener(new EmailRegisterClickListener(this));
		this.protocolText = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "read_protocol_textview"));
		this.protocolText.setOnClickListener(new ProtocolClickListener(this));
		if (isVisitor) {
			// Visitor mode relabels the title and the email link and hides the protocol text.
			titleText.setText(getString(MResource.getIdByName(context, "string", "vivo_temp_bind_phone_title")));
			protocolText.setVisibility(View.GONE);
			emailRegisterText.setText("邮箱绑定");
		}
		reportFirstLoginManager = new ReportFirstLoginManager(context);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		VivoLog.e("RegisterActivity", "------onStop()---------");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		VivoLog.e("RegisterActivity", "------onDestroy()---------");
		this.registerManager.cleanSp();
		reportFirstLoginManager.cancelReportFirstLogin();
	}

	@Override
	protected Dialog onCreateDialog(int dialogId, Bundle args) {
		Dialog dialog = null;
		Log.d("RegisterActivity", "curDlgId=" + this.curDialogId);
		this.curDialogId = dialogId;
		switch (dialogId) {
		case 0:
			dialog = new VivoProgressDialog(this, getString(MResource.getIdByName(getApplication(), "string",
					"vivo_loading_string")));
			((VivoProgressDialog) dialog).setOnKeyListener(this);
			break;
		case 100:
			Dialog utilDialog = new DialogUtil(this, this).createDialog(100);
			utilDialog.setOnDismissListener(new DialogDismissListener(this));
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
		Log.d("RegisterActivity", "---------------keyCode=" + keyCode + ", curDlgId=" + this.curDialogId);
		// Back is consumed only while the loading dialog is tracked.
		// Otherwise it returns false and the dialog's default key handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (curDialogId == 0) {
				// dismissDialogById resets curDialogId to -1, so a second back press on the same
				// dialog returns false.
				dismissDialogById(0);
				isMatch = true;
			}
		}
		return isMatch;
	}

}
