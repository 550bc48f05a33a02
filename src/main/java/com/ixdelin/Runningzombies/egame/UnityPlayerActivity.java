/*
 * Main game activity. It hosts a UnityPlayer view and forwards lifecycle, focus, configuration and
 * input events to it. Alongside, it drives PayClass, GamePurchase, PaymentCtl and otherClass.
 * adFlag links ad display to back-key handling. PhoneBasicInformation replies to the Unity side
 * through UnitySendMessage. The static unityPlayerActivity exposes the running instance.
 */
package com.ixdelin.Runningzombies.egame;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.Funny.PaymentCtl;
import com.LCSDK.Ed_ShowActive;
import com.LCSDK.TelephoneUtils;
import com.Unity.IAP.GamePurchase;
import com.Unity.IAP.IPurchase;
import com.gugame.othersdk.GuGameOtherExitCallback;
import com.gugame.othersdk.otherClass;
import com.unity3d.player.UnityPlayer;

//游戏入口Activity
public class UnityPlayerActivity extends Activity implements IPurchase {
	protected UnityPlayer mUnityPlayer;
	/**
	 * DisplayADNotify sets this to 0 when given "1" and to 1 for anything else; only 0 makes the
	 * back key start QuitSmallGame.
	 */
	int adFlag = 0;// 为 0 时按返回键弹出退出框
	public boolean GudaPayUtilsControl;
	public static UnityPlayerActivity unityPlayerActivity = null;
	private UnityPlayerActivity unityActivity;

	/**
	 * Returns the instance assigned at the end of onCreate; if that has not happened yet, it
	 * constructs one with new.
	 */
	public static UnityPlayerActivity getInstance() {
		if (unityPlayerActivity == null) {
			unityPlayerActivity = new UnityPlayerActivity();
		}
		return unityPlayerActivity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("", "apple-onCreate");
		// Window features must be requested before any content is set, so this comes before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The SDKs are initialized and the banner is requested before the Unity view exists.
		PayClass.getInstance().init(this, this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		mUnityPlayer = new UnityPlayer(this);
		// The setting defaults to true, so the window is fullscreen unless hide_status_bar is
		// explicitly false.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow()
					.setFlags(
							WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		Log.e("liny", "UnityPlayerActivity onCreate");
		GamePurchase.Instance().RegisterContext(UnityPlayerActivity.this);
		GamePurchase.Instance().Init(UnityPlayerActivity.this);

		PaymentCtl.initFunction(this, UnityPlayerActivity.this);
		// Both references are set last, after every SDK is initialized.
		unityActivity = unityPlayerActivity = this;
	}

	@Override
	protected void onDestroy() {
		// Purchase cleanup runs first, then the Unity player quits, and otherClass is notified
		// after the activity's own teardown.
		GamePurchase.Instance().onDestroy();

		mUnityPlayer.quit();
		super.onDestroy();
		otherClass.getInstance().onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();

		GamePurchase.Instance().onPause();

		otherClass.getInstance().onPuase();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();

		GamePurchase.Instance().onResume();

		otherClass.getInstance().onResume();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ACTION_MULTIPLE events go straight to Unity; all others take normal dispatch, which
		// reaches onKeyDown and onKeyUp.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		Log.i("@#@", "KEYCODE_BACK - " + adFlag);
		// The back key still goes to Unity after the exit flow starts, so both sides see it.
		if (keyCode == KeyEvent.KEYCODE_BACK && adFlag == 0) {
			QuitSmallGame();
		}

		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	/* API12 */
	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		return mUnityPlayer.injectEvent(event);
	}

	// 关闭小游戏
	public void QuitSmallGame() {
		Log.i("@#@", "apple-QuitGame");

		GuGameOtherExitCallback gameExitCallback = new GuGameOtherExitCallback() {

			@Override
			public void GuGameExit() {
			}
		};
		otherClass.getInstance().otherExit(gameExitCallback);
	}

	@Override
	public void OnInitFinish(int status) {

	}

	@Override
	public void onBillingFinish(int status, String err, String channel) {

	}

	public void DisplayADNotify(String str) {
		// 用以调用第三方广告接入
		Log.e("@#@", "DisplayADNotify " + str);
		// Any value other than "1", including an empty string, sets adFlag to 1; a null str throws
		// NullPointerException.
		if (str.equals("1")) {
			adFlag = 0;
		} else {
			adFlag = 1;
		}
		Log.e("@#@", "DisplayADNotify - F - " + adFlag);
		// The interstitial is requested whatever str was; only the back-key behaviour depends on
		// it.
		otherClass.getInstance().showChaAd(1);
	}

	public void HideADNotify(String str) {
		Log.e("@#@", "HideADNotify " + str);
	}

	/**
	 * Fixed answers: 0 from DropFree and 1 from QuitGameCtr, whatever the device or SDK state.
	 */
	public int DropFree() {
		return 0;
	}

	public int QuitGameCtr() {
		return 1;
	}

	/**
	 * 发送手机基本信息
	 * */
	public void PhoneBasicInformation() {
		try {
			// Payload is IMEI, IMSI, MAC address, version code and channel id, comma-separated in
			// that order. Any Throwable is swallowed, so on failure nothing is sent but the log
			// line below still prints.
			UnityPlayer.UnitySendMessage(
					"UICommunicator",
					"PhoneBaseInformation",
					TelephoneUtils.getIMEI(this)
							+ ","
							+ TelephoneUtils.getIMSI(this)
							+ ","
							+ Ed_ShowActive.getMacAddress(this)
							+ ","
							+ VersionCode()
							+ ","
							+ String.valueOf(TelephoneUtils.getChannelID(
									this, "channelId")));

		} catch (Throwable e1) {

		}
		Log.e("liny", "PhoneBasicInformation");
	}

	/**
	 * 是否连接网络
	 * 
	 * @return false 没有网络
	 * 
	 *         true 网络已连接
	 * */
	public static boolean isOnline(Context context) {
		// Returns true only when an active network exists and reports connected; no active network
		// gives false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isConnected()) {
			return true;
		}
		return false;
	}

	/**
	 * 获取版本号
	 * */
	public String VersionCode() {
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Converts the integer version code to text, for example 12 becomes "12".
		String versionCode = String.valueOf(pinfo.versionCode);
		return versionCode;
	}
}
