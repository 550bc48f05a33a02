/*
 * Gives a game one entry point for login, the floating assistant view, role reporting and
 * payments, and sends each call either to an installed plugin APK through VivoAIDLManager or to
 * the in-process account and payment managers. BBKAccountManager holds the flags that connect the
 * calls. startLogin sets the plugin-started flag when the APK exists, and showVivoAssitView,
 * hideVivoAssitView and vivoAccountreportRoleInfo read that flag to pick a path. showVivoAssitView
 * does nothing until the login-success flag is set, and hideVivoAssitView clears that flag again.
 * The static isSinglePay, sBundle and sPayType are shared by every instance and are written by the
 * single-payment calls.
 */
package com.vivo.sdkplugin.aidl;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.evmerel.payment.payment.OnVivoPayResultListener;
import com.evmerel.payment.payment.OnVivoSinglePayResultListener;
import com.evmerel.payment.payment.VivoPaymentManager;
import com.belvitro.iqoo.payment.util.ManagePamentReceiver;
import com.belvitro.iqoo.payment.util.UtilTool;
import com.vivo.sdkplugin.Utils.VivoCkApkInsManager;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.OnVivoAccountChangedListener;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

public class VivoUnionManager {

	private final static String TAG = "VivoUnionManager";
	/**
	 * Only the private login() uses this plugin manager.
	 */
	private VivoPluginManager mVivoPluginManager;
	/**
	 * Bridge to the plugin APK's service; it is used for binding, plugin login, role reporting and
	 * showing or hiding the APK's floating view.
	 */
	private VivoAIDLManager mVivoAIDLManager;
	private Context mContext;
	private BBKAccountManager bbkAccountManager;
	
	private VivoAccountManager mVivoAccountManager;
	private VivoPaymentManager mVivoPaymentManager;
	
	/**
	 * Static, so it is shared across instances; singlePayment and singlePaymentDirectly set it to
	 * true, and the constructor and vivoAccountreportRoleInfo set it back to false.
	 */
	public static boolean isSinglePay = false;
	
	/**
	 * The last bundle passed to a single payment, together with its "mPaymentType" int;
	 * Bundle.getInt yields 0 when that key is absent.
	 */
	public static Bundle sBundle = null;
	public static int sPayType = 0;
	
	public VivoUnionManager(Context mContext) {
		this.mContext = mContext;
		// Creating any new manager clears a single-pay mode that an earlier payment call left set.
		this.isSinglePay = false;
		bbkAccountManager = new BBKAccountManager(this.mContext);
		this.mVivoAIDLManager = new VivoAIDLManager(this.mContext);
		this.mVivoPluginManager = new VivoPluginManager(this.mContext);
		this.mVivoAccountManager = VivoAccountManager.getInstance(this.mContext);
		this.mVivoPaymentManager = VivoPaymentManager.getInstance(this.mContext);

		Log.i(TAG, "VivoUnionManager, SDKVersionCode = 3.2.8");
	}

	/**
	 * Undoes initVivoPaymentAndRecharge: unbinds the service, which happens even when no bind was
	 * made, then removes the listener.
	 */
	public void cancelVivoPaymentAndRecharge(OnVivoPayResultListener listener) {
		unBindUnionServie();
		unRegistVivoPayResultListener(listener);
	}

	public void cancelVivoSinglePayment(OnVivoSinglePayResultListener listener) {
		unBindUnionServie();
		unRegistVivoSinglePayResultListener(listener);
	}
	
	/**
	 * Returns the versionCode of the installed com.vivo.sdkplugin package; when the lookup throws,
	 * for example because the package is not installed, the exception is caught and the default 1
	 * is returned.
	 */
	public int getVersion(){
	    int versionCode=1;
    	try {
			versionCode = mContext.getPackageManager().getPackageInfo("com.vivo.sdkplugin", 0).versionCode;
			VivoLog.i(TAG, "version"+versionCode);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return versionCode;
	}
	/**
	 * 
	 * 用于隐藏VivoAssitView
	 */
	public void hideVivoAssitView(Context context) {
		// Reads apkStarted after marking the game main destroyed and before the account teardown,
		// so the choice below uses the flag as it was set by login.
		bbkAccountManager.setGameMainDestroy(true);
		boolean apkStarted = bbkAccountManager.getApkPluginStarted();
		VivoAccountManager.vivoAccountonDestroy(context);
		VivoAccountManager.stopAssistService(context);
		// The SDK's own view is stopped only when the plugin APK was not started; the APK's view
		// is left to the APK.
		if(!apkStarted){
			//隐藏sdk的悬浮球
			vivoAccountStopAssistView(context);
		}
		// Clearing login success makes showVivoAssitView return early until the next successful
		// login.
		bbkAccountManager.setLoginSuccess(false);
		System.gc();
	}

	/**
	 * Binds only when the plugin APK is present, then registers the listener;
	 * cancelVivoPaymentAndRecharge reverses both steps.
	 */
	public void initVivoPaymentAndRecharge(Context context, OnVivoPayResultListener listener) {

		bindUnionService();

		registVivoPayResultListener(listener);

	}

	public void initVivoSinglePayment(Context context, OnVivoSinglePayResultListener listener) {

		bindUnionService();

		registVivoSinglePayResultListener(listener);

	}
	
	/**
	 * 
	 * 用于展示VivoAssitView
	 */
	public void showVivoAssitView(Context context) {
		bbkAccountManager.setGameMainDestroy(false);
		// If the APK has been removed since login, the started flag is cleared so the SDK's own
		// view is chosen below.
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mContext);
		VivoLog.e(TAG, "-----isAPKExits: "+isAPKExits);
		if(!isAPKExits){
			bbkAccountManager.setApkPluginStarted(false);
		}
		boolean apkStarted = bbkAccountManager.getApkPluginStarted();
		
		boolean gameLoginSuccess = bbkAccountManager.getLoginSuccess();
		
		VivoLog.e(TAG, "----ShowVivoAssitView() enter------apkStarted: "+apkStarted+" gameLoginSuccess:"+gameLoginSuccess+" curVersion:"+(getVersion()<5));

		// The method returns before any view changes when the game has not logged in.
		if (!gameLoginSuccess) {
			//游戏未登录成功时不显示悬浮窗
			VivoLog.e(TAG, "-----游戏还未登陆成功，不能显示悬浮窗--------");
			return;
		}
		
		// With versionCode 4 the APK's view is shown and the SDK view stopped; with versionCode 6
		// only the SDK view is stopped, and this method shows neither view.
		if(apkStarted){
			//apk版本号小于5时启动apk的悬浮窗
			if(getVersion()<5){
				VivoLog.e(TAG, "-----version<5,启动apk的悬浮窗--------");
				showAssit();
			}
			vivoAccountStopAssistView(context);
			VivoLog.e(TAG, "-----关闭sdk的悬浮窗---------");
		} else {
			// Without a started APK, the SDK view is shown and the APK's view is hidden.
			vivoAccountStartAssistView(context);
			hideAssit();
			VivoLog.e(TAG, "-----启动sdk的悬浮窗，关闭apk的悬浮窗---------");
		}
		
	}

	/*
	 * 绑定联运AIDL服务
	 */
	public void bindUnionService() {

		// Binding is attempted only when the APK exists; otherwise the call has no effect.
		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mContext);
		
		VivoLog.e(TAG, "------bindUnionService() enter------isAPKExits: "+isAPKExits);
		
		if (isAPKExits) {
			mVivoAIDLManager.bindAidlService();
		}
	}

	/*
	 * 解绑联运AIDL服务
	 */
	public void unBindUnionServie() {

		VivoLog.e(TAG, "------unBindUnionServie() enter--------");
		mVivoAIDLManager.unBindServie();
	}
	
	/**
	 * Static, so it builds its own BBKAccountManager from the given context to read the
	 * plugin-started flag, and only on the APK path a fresh VivoAIDLManager to forward the report.
	 */
	public static void vivoAccountreportRoleInfo(String openid, String name, String level, String serverName, Context context, String gaccount){
		isSinglePay = false;
		BBKAccountManager bbkAccountManager = new BBKAccountManager(context);
		boolean apkStarted = bbkAccountManager.getApkPluginStarted();
		
		VivoLog.e(TAG, "------vivoAccountreportRoleInfo() enter--------apkStarted: "+apkStarted);
		
		if(apkStarted){
			VivoAIDLManager mVivoAIDLManager = new VivoAIDLManager(context);
			mVivoAIDLManager.vivoAccountreportRoleInfo(openid, name, level, serverName, gaccount);
		} else {
			//把角色信息上报给vivo账号系统
			VivoAccountManager.vivoAccountreportRoleInfo(openid, name, level, serverName, context, gaccount);
		}

	}
	

	public void payment(Context context,Bundle bundle) {
		
		// Delegates statically; this instance's fields play no part.
		VivoPaymentManager.payment(context, bundle);

	}
	
	/**
	 * Records the bundle and its payment type in the static fields before delegating; a null
	 * bundle throws at getInt.
	 */
	public void singlePayment(Context context,Bundle bundle){
		
		isSinglePay = true;

		bindUnionService();
		
		sBundle = bundle;
		sPayType = bundle.getInt("mPaymentType");
		VivoPaymentManager.singlePayment(context, bundle);
	}
	
	/**
	 * Records a start event and runs the receiver with 0; singlePaymentExit records the matching
	 * end event.
	 */
	public void singlePaymentInit(Context context){
		
		UtilTool.saveEventValuesStart(context);
		ManagePamentReceiver mReceiver= new ManagePamentReceiver();
		mReceiver.doInBackground(0, context);
	}
	public void singlePaymentExit(Context context){
		UtilTool.saveEventValuesEnd(context);
	}
	
	/**
	 * Same steps as singlePayment, but ends in VivoPaymentManager.singlePaymentDirectly.
	 */
	public void singlePaymentDirectly(Context context, Bundle bundle){
		
		isSinglePay = true;
		
		bindUnionService();
		
		sBundle = bundle;
		sPayType = bundle.getInt("mPaymentType");
		VivoPaymentManager.singlePaymentDirectly(context, bundle);
		
	}

	public void paymentInitial(Context context, String appid, String appkey) {
		
		VivoPaymentManager.paymentInitial(context, appid, appkey);
	}
	
	public void paymentInitial(Context context, String appid, String appkey, boolean needCheckFse) {

		VivoPaymentManager.paymentInitial(context, appid, appkey, needCheckFse);
	}

	public void recharge(Context context) {
		VivoPaymentManager.recharge(context);
	}
	/**
	 * The pay and single-pay listeners are registered on, and removed from, the payment manager
	 * instance taken in the constructor.
	 */
	public void registVivoPayResultListener(OnVivoPayResultListener listener) {
		mVivoPaymentManager.registeListener(listener);
	}

	public void unRegistVivoPayResultListener(OnVivoPayResultListener listener) {
		mVivoPaymentManager.unRegistListener(listener);
	}
	public void registVivoSinglePayResultListener(OnVivoSinglePayResultListener listener) {
		mVivoPaymentManager.registeSinglePayListener(listener);
	}

	public void unRegistVivoSinglePayResultListener(OnVivoSinglePayResultListener listener) {
		mVivoPaymentManager.unRegistSinglePayListener(listener);
	}
	
	public void registVivoAccountChangeListener(OnVivoAccountChangedListener listener){
		mVivoAccountManager.registeListener(listener);
	}
	public void unRegistVivoAccountChangeListener(OnVivoAccountChangedListener listener){
		mVivoAccountManager.unRegistListener(listener);
	}
	
	/*
	 * 启动登录页面 参数 appId: 游戏的appId
	 */
	public void startLogin(String appId) {

		VivoLog.e(TAG, "-----startLogin()----------appId="+appId);

		// The current orientation is stored so the login screens can match the game.
		int orientation = mContext.getResources().getConfiguration().orientation;

		VivoLog.e(TAG, "---111-游戏的方向是-orientation: " + orientation);

		bbkAccountManager.setSDKOrientation(orientation);

		bbkAccountManager.setIsSinglePay(false);

		boolean isAPKExits = VivoPluginManager.checkIfAPKExits(mContext);

		VivoLog.e(TAG, "-----isAPKExits: " + isAPKExits);

		// Package name and appId are stored before binding and before the APK launch, in the same
		// order as the calls below.
		bbkAccountManager.setGamePackageName(mContext.getPackageName());

        bbkAccountManager.setAppId(appId);
		
		bindUnionService();

		// Only this branch sets the plugin-started flag, which later routes showVivoAssitView and
		// vivoAccountreportRoleInfo to the APK.
		if (isAPKExits) {
			VivoLog.e(TAG, "------启动联运apk登陆页面--------");
			mVivoAIDLManager.startPluginApk(appId);
			bbkAccountManager.setApkPluginStarted(true);
		} else {
			VivoLog.e(TAG, "-----检测安装联运apk--------");
			new VivoCkApkInsManager(mContext).checkUnionApk();
			// Appends the package name plus a comma to the stored list, so "a.b," becomes
			// "a.b,com.game,".
			bbkAccountManager.setGamePackageNameList(bbkAccountManager
					.getGamePackageNameList() + mContext.getPackageName() + ",");
		}

	}
	
	private void login() {
		mVivoPluginManager.login();
	}
	
	private void hideAssit() {
		mVivoAIDLManager.hide();
	}
	
	private void showAssit() {
		mVivoAIDLManager.show();
	}

	private void vivoAccountStartAssistView(Context context){
		VivoAccountManager.vivoAccountStartAssistView(context);
	}
	
	private void vivoAccountStopAssistView(Context context){
		VivoAccountManager.vivoAccountStopAssistView(context);
	}
	
}
