/*
 * Verifies a password-recovery SMS code for a phone-number account. onCreate reads the account and
 * uuid from the extras, shows the number masked, disables the resend button behind a 60-second
 * countdown and sends message 20 to a worker FindpwdVerifyHandler at once through
 * sendVerifyCodeRequest. It also registers smsReceiver for incoming SMS broadcasts.
 * commitVerifyCode and requestVerifyCode build maps from the shared account, uuid and code fields
 * and send them through HttpConnect to responder objects. An OK result from a launched screen goes
 * back to the caller with the account added, and onDestroy stops the worker thread and unregisters
 * the receiver.
 */
package com.vivo.sdkplugin.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.sdkplugin.Contants;
import com.vivo.sdkplugin.Utils.DialogUtil;
import com.vivo.sdkplugin.Utils.MResource;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.Utils.VivoProgressDialog;
import com.vivo.sdkplugin.net.HttpConnect;
import com.vivo.sdkplugin.net.NetworkUtilities;

import java.util.HashMap;
import java.util.Map;

public class FindpwdVerifyPhoneNumActivity extends VivoGameSDKBaseActvitiy implements DialogInterface.OnKeyListener{

	String account;
	String uuid;
	private LinearLayout titleLeftLayout;
	private Button titleLeftButton;
	private TextView titleView;
	Button titleRightButton;

	EditText codeInput = null;

	Button getCodeButton = null;

	Handler callbackHandler = null;
	VerifyCodeCountDownTimer countDownTimer = null;

	private Resources resources = null;

	private Drawable errorIcon = null;
	private Drawable passIcon = null;

	String unusedText = null;
	String code;
	HashMap data = new HashMap();

	private HandlerThread handlerThread = null;
	private FindpwdVerifyHandler workerHandler = null;
	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws.
	 */
	public BroadcastReceiver smsReceiver = new SmsCodeReceiver(FindpwdVerifyPhoneNumActivity.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VivoLog.e("FindpwdVerifyPhoneNumActivity","***********************onCreate---------------");
		getWindow().setSoftInputMode(5);
		setContentView(MResource.getIdByName(getApplication(), "layout", "vivo_verify_phone_num"));
		callbackHandler = new FindpwdVerifyUiHandler(this, (byte) 0);

		this.titleLeftLayout = ((LinearLayout)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn_layout")));
		this.titleLeftButton = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleLeftBtn")));
		this.titleRightButton = ((Button)findViewById(MResource.getIdByName(getApplication(), "id", "titleRightBtn")));
		this.titleView = ((TextView)findViewById(MResource.getIdByName(getApplication(), "id", "titleview")));

		titleView.setText(MResource.getIdByName(getApplication(), "string", "vivo_find_password"));


		codeInput = (EditText) findViewById(MResource.getIdByName(getApplication(), "id",
				"phone_num_verify_input"));
		getCodeButton = (Button) findViewById(MResource.getIdByName(getApplication(), "id",
				"get_verify_code"));
		this.getCodeButton.setOnClickListener(new VerifyCodeResendListener(this));
		this.titleLeftButton.setOnClickListener(new VerifyPhoneBackListener(this));
		this.titleLeftLayout.setOnClickListener(new VerifyPhoneCloseListener(this));
		this.titleRightButton.setEnabled(false);
		this.titleRightButton.setOnClickListener(new VerifyPhoneSubmitListener(this));
		codeInput.addTextChangedListener(new VerifyCodeTextWatcher(this));

		resources = getResources();
		errorIcon = resources
				.getDrawable(MResource.getIdByName(getApplication(), "drawable",
						"vivo_indicator_input_error"));
		// Bounds are set to the intrinsic size because a Drawable with empty bounds draws nothing
		// when attached through setCompoundDrawables.
		errorIcon.setBounds(0, 0, errorIcon.getIntrinsicWidth(),
				errorIcon.getIntrinsicHeight());

		passIcon = resources.getDrawable(MResource.getIdByName(getApplication(),
				"drawable", "vivo_indicator_input_pass"));
		passIcon.setBounds(0, 0, passIcon.getIntrinsicWidth(),
				passIcon.getIntrinsicHeight());

		Bundle bundle = getIntent().getExtras();
		// The extras must hold the account; a missing bundle or account throws here.
		account = bundle.getString("account");
		final TextView phone = (TextView)findViewById(MResource.getIdByName(getApplication(),"id",
				"phone_num_tip"));
		// Masks the middle digits: "12345678901" shows as "123****8901". The account needs at
		// least 11 characters, or substring throws StringIndexOutOfBoundsException.
		String phonenum = account.substring(0, 3)+"****"+account.substring(7, 11);
		phone.setText(phonenum);
		uuid = bundle.getString("uuid");

        // Resend stays disabled while the timer runs 60000 ms in 1000 ms ticks, 60 ticks in all;
        // resetVerifyCodeButton restores the label and enables it again.
        getCodeButton.setEnabled(false);
        countDownTimer = new VerifyCodeCountDownTimer(this, 60000L, 1000L);
        countDownTimer.start();
        // The first code is requested as soon as the screen opens, without a tap.
        sendVerifyCodeRequest(20);

        IntentFilter filter = new IntentFilter();
		filter.addAction("android.provider.Telephony.SMS_RECEIVED");// Sms（短信）接收广播地址
		registerReceiver(smsReceiver, filter);
	}


	final void sendVerifyCodeRequest(int type) {
		// The thread and worker handler are created once and reused until onDestroy quits the
		// thread.
		if (handlerThread == null) {
			handlerThread = new HandlerThread("com.evmerel.CIMMIT_VERIFY_CODE");
			handlerThread.start();
			workerHandler = new FindpwdVerifyHandler(this, handlerThread.getLooper());
		}

		if (callbackHandler == null) {
			callbackHandler = new FindpwdVerifyUiHandler(this, (byte) 0);
		}

		// With no connection, only dialog 100 appears and nothing is sent; otherwise progress
		// dialog 0 is shown before the message is posted.
		if (NetworkUtilities.getConnectionType(FindpwdVerifyPhoneNumActivity.this) == 0) {
			showDialogSafely(100);
		} else {
			showDialogSafely(0);
			workerHandler.sendEmptyMessage(type);
		}
	}

	static void showNetworkDialog(FindpwdVerifyPhoneNumActivity activity, int dialogId) {
		activity.showDialogSafely(100);
	}

	final void showDialogSafely(int dialogId) {
		if (!isFinishing()) {
			showDialog(dialogId);
		}
	}

	static void resetVerifyCodeButton(FindpwdVerifyPhoneNumActivity activity) {
		String text = activity.getResources()
				.getString(MResource.getIdByName(activity.getApplication(), "string", "vivo_get_verify_code"));
		activity.getCodeButton.setText(text);
		activity.getCodeButton.setEnabled(true);
	}

	static Map commitVerifyCode(FindpwdVerifyPhoneNumActivity activity) {
		// The trimmed code is kept in the field and sent with the account and uuid; the returned
		// map is the one handed to HttpConnect.
		activity.code = activity.codeInput.getEditableText().toString().trim();
		HashMap map = new HashMap();
		map.put("account", activity.account);
		map.put("uuid", activity.uuid);
		map.put("code", activity.code);
		new HttpConnect(activity, null, null)
				.connect(Contants.ACCOUNT_FINDPWDFORVALIDATECODE_URL, null, map, 0, 1, null,
						new CommitVerifyCodeResponder(activity, (byte) 0));
		return map;
	}

	static Map requestVerifyCode(FindpwdVerifyPhoneNumActivity activity) {
		HashMap map = new HashMap();
		map.put("account", activity.account);
		map.put("uuid", activity.uuid);
		// The same request without a code, sent to the phone endpoint and answered by
		// RegisterResponder.
		new HttpConnect(activity, null, null)
				.connect(Contants.ACCOUNT_FINDPASSWORD_BY_PHONE_URL, null, map, 0, 1, null,
						new RegisterResponder(activity, (byte) 0));
		return map;
	}

	static void dismissProgressDialog(FindpwdVerifyPhoneNumActivity activity) {
		try {
			// dismissDialog throws IllegalArgumentException when dialog 0 was never shown; that is
			// caught and logged.
			activity.dismissDialog(0);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	static Map noResultMap(FindpwdVerifyPhoneNumActivity activity) {
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every request code is handled alike: on OK, the returned intent gets the account and
		// becomes this screen's result, and the screen closes.
		if (Activity.RESULT_OK == resultCode) {
			VivoLog.e("222222222222222");
			data.putExtra("account", account);
			this.setResult(Activity.RESULT_OK, data);
			this.finish();
		}
	}

	@Override
	public Dialog onCreateDialog(int id, Bundle args) {
		Dialog dialog;
		switch (id) {
		case 100: {
			DialogUtil dialogUtil = new DialogUtil(this, this);
			Dialog dialog1 = dialogUtil.createDialog(100);
			break;
		}
		case 0: {
			dialog = new VivoProgressDialog(this,
					getString(MResource.getIdByName(getApplication(),
					"string", "vivo_loading_string")));
			((VivoProgressDialog) dialog).setOnKeyListener(this);
			return dialog;
		}
		default:
			Log.d("FindpwdVerifyPhoneNumActivity", "Unsupport type");
			break;
		}

		return super.onCreateDialog(id, args);
	}


	public void returnResult(Map map) {
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
		unregisterReceiver(smsReceiver);
	}


	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back is swallowed for every dialog using this listener; other keys pass through.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Log.d("FindpwdVerifyPhoneNumActivity","onKey,keyCode="+keyCode);
			return true;
		}
		else
			return false;

	}


}
