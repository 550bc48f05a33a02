/*
 * Android helper for an in-app payment flow. It reads and checks the payment request passed in the
 * launching intent and stores it in an OrderInfo, copies a plugin APK from assets and installs it,
 * and sends form-encoded requests to a payment server to start payments and recharges, query their
 * results, pay with the platform balance and void orders. Callers must run detectPayParameter
 * first, because every request builder reads the fields it fills in. Four hooks in this class
 * throw RuntimeException and must be overridden by a subclass. The static flag OrderInfo.logOnOff,
 * set from the intent, decides whether the request methods write their parameters (masked) and
 * responses to the log.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.util.InstallHelper;
import com.evmerel.payment.util.UtilTool;
import com.evmerel.payment.util.Vw;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class PaymentHelper {

	private static final String TAG = "PaymentHelper";

	/**
	 * Activity whose intent holds the payment parameters and whose assets hold the plugin. It is
	 * also the Context given to DeviceInfo, NetworkRequestAgent and the package manager.
	 */
	protected Activity context;

	protected ProgressDialog installDialog;

	/**
	 * detectPayParameter writes the game package name to this account manager and reads the stored
	 * user ids from it. It may also store the userId taken from the bundle.
	 */
	private BBKAccountManager accountManager;

	/**
	 * Builds the account manager from the activity at once. mHandler has already been created by
	 * its field initializer by the time this body runs.
	 */
	public PaymentHelper(Activity activity) {
		this.context = activity;
		this.accountManager = new BBKAccountManager(context);
	}

	/**
	 * The base version throws, so a subclass must supply the package name that isMobileInstallApp
	 * looks for.
	 */
	protected String getAppPackageName() {
		throw new RuntimeException();
	}

	/**
	 * The base version throws; retrieveFromAssets needs the asset file name that a subclass
	 * returns.
	 */
	protected String getAssetsName() {
		throw new RuntimeException();
	}

	/**
	 * Reads the version from the APK file at path without installing it, and leaves the decision
	 * to detectForUpdate. If the file cannot be parsed as a package, getPackageArchiveInfo returns
	 * null and the next line throws NullPointerException.
	 */
	protected String checkForUpdate(String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);

		String nowPluginVersion = info.versionName;
		return detectForUpdate(nowPluginVersion);
	}

	/**
	 * The base version throws; a subclass compares the given plugin version and returns the result
	 * that checkForUpdate passes back.
	 */
	protected String detectForUpdate(String nowPluginVersion) {
		throw new RuntimeException();
	}

	/**
	 * Scans every installed package and ignores case when comparing names, so "Com.A" matches
	 * "com.a". The Context parameter hides the context field.
	 */
	protected boolean isMobileInstallApp(Context context) {
		String appName = getAppPackageName();
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for (PackageInfo packageInfo : packages) {
			if (packageInfo.packageName.equalsIgnoreCase(appName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 从应用程序的apk中获取支付插件.
	 * 
	 * @param packageName 插件保存到本地的路径
	 * @throws IOException 文件保存失败
	 */
	protected void retrieveFromAssets(String packageName) throws IOException {

		// Despite its name, the parameter is the destination file path. FileOutputStream truncates
		// any file already there, so each call rewrites the cache copy in full.
		String pluginFileName = getAssetsName();
		Log.d(TAG, "assetsName=" + pluginFileName);
		InputStream localInputStream = context.getAssets().open(pluginFileName);
		File localFile = new File(packageName);
		FileOutputStream localFileOutputStream = new FileOutputStream(localFile);
		byte[] arrayOfByte = new byte[1024];
		int len = 0;
		// Copies in chunks of up to 1024 bytes. read returns -1 at end of stream, which ends the
		// loop; with a non-empty buffer it never returns 0.
		while ((len = localInputStream.read(arrayOfByte)) > 0) {
			localFileOutputStream.write(arrayOfByte, 0, len);
		}
		localFileOutputStream.flush();
		localFileOutputStream.close();
		localInputStream.close();
	}

	/**
	 * 安装支付插件.
	 * 
	 * @return 0：安装成功；3：静默安装未成功，已通知界面弹出安装对话框；其他：准备插件时出错
	 */
	public int installPayPlugin() {
		// -1 stays the result only when preparing the file throws, that is during path generation,
		// the asset copy or chmod.
		int retValue = -1;
		try {
			String pluginLocalCache = UtilTool.generatePluginCachePath(context);
			retrieveFromAssets(pluginLocalCache);
			// Mode 755 gives other users read access to the cached APK, so the installer can open
			// it.
			UtilTool.chmod("755", pluginLocalCache);
			try {
				// A non-zero result does not return here. For example, a result of 1 skips the if,
				// leaves the inner try, and is replaced by 3 below.
				retValue = InstallHelper.installSlient(pluginLocalCache);
				if (retValue == 0) {
					Log.d(TAG, "install payment plugin result=" + retValue);
					return retValue;
				}
			} catch (SecurityException e) {
				// A SecurityException from the silent install is handled like a failed install:
				// the result becomes 3 and the handler gets the cached path.
				retValue = 3;
				Message message = new Message();
				message.what = 2;
				message.obj = pluginLocalCache;
				// mHandler is set by its field initializer, so it exists before any call to this
				// method. The message carries the path of the cached APK so the receiver can start
				// a normal install from it.
				mHandler.sendMessage(message);
				Log.d(TAG, "install payment plugin result=" + retValue);
				return retValue;
			}
			// Reached only when installSlient returned a value other than 0. It sends the same
			// message, with what = 2, as the SecurityException branch.
			retValue = 3;
			Message message = new Message();
			message.what = 2;
			message.obj = pluginLocalCache;
			mHandler.sendMessage(message);
			Log.d(TAG, "install payment plugin result=" + retValue);
			return retValue;
		} catch (Exception e) {
			Log.e(TAG, "occur in install payment plugin,error=" + e.getMessage());
			e.printStackTrace();
			return retValue;
		}
	}

	/**
	 * 显示安装对话框.
	 */
	protected void showInstallAppDialog(String price) {
		// The base version throws; a subclass must provide the dialog.
		throw new RuntimeException();
	}

	/**
	 * 检测传递参数是否正确
	 * 
	 * @param orderInfo 订单信息
	 * @return 检测结果，true/false
	 */
	@SuppressWarnings("deprecation")
	public boolean detectPayParameter(OrderInfo orderInfo) {
		// Copies each value into orderInfo as soon as it passes its check. A later failure returns
		// false but leaves the earlier fields, and the account manager's package name, already
		// set.
		Log.d(TAG, "detectPayParameter");
		boolean result = true;
		Intent intent = context.getIntent();
		Bundle bundle = intent.getBundleExtra("payment_params");
		Log.d(TAG, "bundle=" + bundle);
		// With no "payment_params" bundle in the intent, the method returns false and orderInfo is
		// left untouched.
		if (null != bundle) {
			String packageName = bundle.getString("package");
			Log.d(TAG, "strPojo1=" + packageName);
			if (!UtilTool.checkStringNull(packageName)) {
				orderInfo.setPackageN(packageName);
				accountManager.setGamePackageName(packageName);
			} else {
				Log.d(TAG, "miss param=" + "package");
				return false;
			}
			// This static flag is shared by all OrderInfo users. A missing key turns logging off,
			// and the request methods then skip their detailed parameter and response logs.
			OrderInfo.logOnOff = bundle.getBoolean("logOnOff", false);
			String tradeNo = bundle.getString("transNo");
			if (!UtilTool.checkStringNull(tradeNo)) {
				orderInfo.setTransNo(tradeNo);
			} else {
				Log.d(TAG, "miss param=" + "transNo");
				return false;
			}
			// The accessKey is stored as the order signature; initialPay, detectPayResult,
			// doVcoinPay and updatePayForFail send it as the "signature" parameter.
			String sk = bundle.getString("accessKey");
			if (!UtilTool.checkStringNull(sk)) {
				orderInfo.setSignature(sk);
			} else {
				Log.d(TAG, "miss param=" + "accessKey");
				return false;
			}
			String appId = bundle.getString("appId");
			if (!UtilTool.checkStringNull(appId)) {
				orderInfo.setAppId(appId);
			} else {
				Log.d(TAG, "miss param=" + "appId");
				return false;
			}
			// The fields "blance", "vip", "party", "roleId", "roleName", "serverName" and
			// "extInfo" are optional: when one is missing it is only logged and validation goes
			// on.
			String gameBlance = bundle.getString("blance");
			if (!UtilTool.checkStringNull(gameBlance)) {
				orderInfo.setGameBlance(gameBlance);
			} else {
				Log.d(TAG, "miss param=" + "blance");
			}
			// Uses the activity's own package name, not the "package" value from the bundle. If a
			// WXPayEntryActivity class is missing from its wxapi subpackage, validation fails.
			try {
				Class.forName(context.getPackageName()
						+ ".wxapi.WXPayEntryActivity");
			} catch (ClassNotFoundException e) {
				Log.d(TAG, "miss param=" + "wx entity is null");
				return false;
			}
			String vip = bundle.getString("vip");
			if (!UtilTool.checkStringNull(vip)) {
				orderInfo.setVip(vip);
			} else {
				Log.d(TAG, "miss param=" + "vip");
			}
			String party = bundle.getString("party");
			if (!UtilTool.checkStringNull(party)) {
				orderInfo.setParty(party);
			} else {
				Log.d(TAG, "miss param=" + "party");
			}
			String roleId = bundle.getString("roleId");
			if (!UtilTool.checkStringNull(roleId)) {
				orderInfo.setRoleId(roleId);
			} else {
				Log.d(TAG, "miss param=" + "roleId");
			}
			String roleName = bundle.getString("roleName");
			if (!UtilTool.checkStringNull(roleName)) {
				orderInfo.setRoleName(roleName);
			} else {
				Log.d(TAG, "miss param=" + "roleName");
			}
			String serverName = bundle.getString("serverName");
			if (!UtilTool.checkStringNull(serverName)) {
				orderInfo.setServerName(serverName);
			} else {
				Log.d(TAG, "miss param=" + "serverName");
			}
			String extInfo = bundle.getString("extInfo");
			if (!UtilTool.checkStringNull(extInfo)) {
				orderInfo.setExtInfo(extInfo);
			} else {
				Log.d(TAG, "miss param=" + "extInfo");
			}
			// Bundle.getInt returns 0 when "level" is absent, so the level is always set.
			int level = bundle.getInt("level");
			orderInfo.setLevel(level);
			orderInfo.setUseMode("00");
			// is null or ""
			String productName = bundle.getString("productName");
			if (!UtilTool.checkStringNull(productName)) {
				orderInfo.setProductName(productName);
			} else {
				Log.d(TAG, "miss param=" + "name");
				return false;
			}
			// is null or ""
			String productDes = bundle.getString("productDes");
			if (!UtilTool.checkStringNull(productDes)) {
				orderInfo.setProductDes(productDes);
			} else {
				Log.d(TAG, "miss param=" + "desc");
				return false;
			}
			// A main open id already held by the account manager wins over the bundle. The
			// bundle's userId is read only when none is stored, and it is then saved so later
			// calls reuse it.
			String mainOpenId = accountManager.getmainOpenId();
			if (!UtilTool.checkStringNull(mainOpenId)) {
				orderInfo.setUserId(mainOpenId);
			} else {
				String uid = bundle.getString("userId");
				if (UtilTool.checkStringNull(uid)) {
					Log.d(TAG, "miss param=" + "userId");
					return false;
				}
				orderInfo.setUserId(uid);
				accountManager.setmainOpenId(uid);
			}
			// The extra open id comes only from the account manager, and validation goes on
			// without it.
			String extopenid = accountManager.getOpenId();
			if (!UtilTool.checkStringNull(extopenid)) {
				orderInfo.setExtuserId(extopenid);
			} else {
				Log.d(TAG, "miss param=extuserId");
			}
			// price > 0
			long price = bundle.getLong("price");
			if (price > 0) {
				orderInfo.setPrice(price);
			} else {
				Log.d(TAG, "miss param=" + "price");
				return false;
			}
			// visitor is always set to "1" or "0", so the empty-string check below never fails.
			String visitor = "";
			if (accountManager.getVisitor()) {
				visitor = "1";
			} else {
				visitor = "0";
			}
			Log.d(TAG, "mBBKAccountManager.getVisitor()=" + visitor);
			// is null or "";
			if (!UtilTool.checkStringNull(visitor)) {
				orderInfo.setVisitor(visitor);
			} else {
				Log.d(TAG, "miss param=Visitor");
				return false;
			}
			if (OrderInfo.logOnOff) {
				Log.d(TAG, "order info=" + orderInfo.toString());
			}
			// result is never changed from true; every failure path returns false directly.
			return result;
		}
		return false;
	}

	/**
	 * 当支付跳转是recharge，启动接口
	 * 
	 * @param orderInfo 订单信息
	 * @param paymentType 支付方式类型，4、5为充值卡
	 * @return 充值启动响应json
	 */
	@SuppressWarnings("deprecation")
	public JSONObject initialRecharge(OrderInfo orderInfo, int paymentType) {
		// Builds two matching sets: the NameValuePair array that is sent, and paramsMap, which is
		// signed. yid is computed from the map before yid itself is added. xid is then computed
		// from the map including yid, and xid is added only to the array.
		try {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			DeviceInfo deviceInfo = new DeviceInfo(context);
			orderInfo.setPaymentType(paymentType);
			Log.d(TAG, "initialRecharge, paymentType=" + paymentType);
			NameValuePair[] nameValuePairs = null;
			// Payment types 4 and 5 are card recharges. They add four card fields ahead of the
			// common ones and go to the card-recharge endpoint instead of the channel-params one.
			if (4 == paymentType || 5 == paymentType) {
				// The array size must match the highest index plus one. Adding a parameter without
				// growing it throws ArrayIndexOutOfBoundsException, and leaving a slot unused
				// sends a null entry.
				nameValuePairs = new NameValuePair[18];
				nameValuePairs[0] = new BasicNameValuePair("cardType", new StringBuilder(String.valueOf(orderInfo.getCard_type())).toString());
				paramsMap.put("cardType", new StringBuilder(String.valueOf(orderInfo.getCard_type())).toString());
				nameValuePairs[1] = new BasicNameValuePair("selectAmount", orderInfo.getCard_amount());
				
				// selectAmount is always put in the array, but it goes into the signed map only
				// when non-empty. So an empty card amount is sent without being part of the yid
				// input.
				if(!UtilTool.checkStringNull(orderInfo.getCard_amount())){
					paramsMap.put("selectAmount", orderInfo.getCard_amount());
				}
				
				nameValuePairs[2] = new BasicNameValuePair("cardNumber", orderInfo.getCard_num());
				paramsMap.put("cardNumber", orderInfo.getCard_num());
				nameValuePairs[3] = new BasicNameValuePair("cardPasswd", orderInfo.getCard_pwd());
				paramsMap.put("cardPasswd", orderInfo.getCard_pwd());
				
				nameValuePairs[4] = new BasicNameValuePair("version", "2.0.9");
				paramsMap.put("version", "2.0.9");
				nameValuePairs[5] = new BasicNameValuePair("sdkVersion", VivoMakeDiffUtil.getSdkApkVersion(context));
				paramsMap.put("sdkVersion", VivoMakeDiffUtil.getSdkApkVersion(context));
				nameValuePairs[6] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
				paramsMap.put("packageName", orderInfo.getPackageN());
				nameValuePairs[7] = new BasicNameValuePair("uid", orderInfo.getUserId());
				paramsMap.put("uid", orderInfo.getUserId());

				nameValuePairs[8] = new BasicNameValuePair("visitor", orderInfo.getVisitor());
				paramsMap.put("visitor", orderInfo.getVisitor());
				nameValuePairs[9] = new BasicNameValuePair("token", orderInfo.getToken());
				paramsMap.put("token", orderInfo.getToken());

				nameValuePairs[10] = new BasicNameValuePair("payChannel", String.valueOf(paymentType));
				paramsMap.put("payChannel", "" + orderInfo.getPaymentType());
				nameValuePairs[11] = new BasicNameValuePair("from", "1");
				paramsMap.put("from", "1");
				nameValuePairs[12] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
				paramsMap.put("sysver", deviceInfo.getVersionNeme());
				nameValuePairs[13] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
				paramsMap.put("imei", deviceInfo.getDeviceId());
				nameValuePairs[14] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
				paramsMap.put("model", deviceInfo.getDeviceModel());
				nameValuePairs[15] = new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(context));
				paramsMap.put("origin", VivoMakeDiffUtil.getValOrigin(context));
				// The signing key comes from getSk, not from the accessKey stored as the signature
				// by detectPayParameter.
				String yid = UtilTool.generateSignture(paramsMap, orderInfo.getSk());
				paramsMap.put("yid", yid);
				nameValuePairs[16] = new BasicNameValuePair("yid",yid);
				String xid = Vw.getValueForPostRequest("https://pay.vivo.com.cn/vcoin/recharge/channelparams", paramsMap);
				nameValuePairs[17] = new BasicNameValuePair("xid",xid);
			} else {
				// Non-card recharges send the amount from getRemainderBlance. With nothing
				// card-specific to add, 15 slots are enough.
				nameValuePairs = new NameValuePair[15];
				nameValuePairs[0] = new BasicNameValuePair("rechargeAmount", "" + orderInfo.getRemainderBlance());
				paramsMap.put("rechargeAmount", "" + orderInfo.getRemainderBlance());
				nameValuePairs[1] = new BasicNameValuePair("version", "2.0.9");
				paramsMap.put("version", "2.0.9");
				nameValuePairs[2] = new BasicNameValuePair("sdkVersion", VivoMakeDiffUtil.getSdkApkVersion(context));
				paramsMap.put("sdkVersion", VivoMakeDiffUtil.getSdkApkVersion(context));
				nameValuePairs[3] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
				paramsMap.put("packageName", orderInfo.getPackageN());
				nameValuePairs[4] = new BasicNameValuePair("uid", orderInfo.getUserId());
				paramsMap.put("uid", orderInfo.getUserId());

				nameValuePairs[5] = new BasicNameValuePair("visitor", orderInfo.getVisitor());
				paramsMap.put("visitor", orderInfo.getVisitor());
				nameValuePairs[6] = new BasicNameValuePair("token", orderInfo.getToken());
				paramsMap.put("token", orderInfo.getToken());

				nameValuePairs[7] = new BasicNameValuePair("payChannel", String.valueOf(paymentType));
				paramsMap.put("payChannel", "" + orderInfo.getPaymentType());
				nameValuePairs[8] = new BasicNameValuePair("from", "1");
				paramsMap.put("from", "1");
				nameValuePairs[9] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
				paramsMap.put("sysver", deviceInfo.getVersionNeme());
				nameValuePairs[10] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
				paramsMap.put("imei", deviceInfo.getDeviceId());
				nameValuePairs[11] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
				paramsMap.put("model", deviceInfo.getDeviceModel());
				nameValuePairs[12] = new BasicNameValuePair("origin", VivoMakeDiffUtil.getValOrigin(context));
				paramsMap.put("origin", VivoMakeDiffUtil.getValOrigin(context));
				String yid = UtilTool.generateSignture(paramsMap, orderInfo.getSk());
				paramsMap.put("yid", yid);
				nameValuePairs[13] = new BasicNameValuePair("yid",yid);
				String xid = Vw.getValueForPostRequest("https://pay.vivo.com.cn/vcoin/recharge/channelparams", paramsMap);
				nameValuePairs[14] = new BasicNameValuePair("xid",xid);
			}

			String reqUrl = "https://pay.vivo.com.cn/vcoin/recharge/channelparams";
			if(paymentType == 5 || paymentType == 4){
				reqUrl = "https://pay.vivo.com.cn/vcoin/recharge/submitczk";
			}
			// Masking hides the token values here, and the card password in the card branch.
			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					Log.e(TAG, "initialRecharge, nameValuePairs" + i + "=" + maskForLog(nameValuePairs[i]));
				}
			}
			
			String responseMessage = new NetworkRequestAgent(context).sendRequest(reqUrl, nameValuePairs);
			if (OrderInfo.logOnOff) {
				Log.d(TAG, "send initial recharge done,response message=" + responseMessage);
			}
			// A response that is not valid JSON throws JSONException, which the catch below
			// rethrows.
			return new JSONObject(responseMessage);
		} catch (Exception e) {
			Log.e(TAG, "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			// Rethrows the original exception unchanged, including checked ones such as
			// IOException or JSONException that this method does not declare. Callers must
			// therefore catch Exception, not only RuntimeException.
			throw sneakyThrow(e);
		}
	}

	
	/**
	 * 当支付跳转非recharge，启动接口.
	 * 
	 * @param orderInfo 订单信息
	 * @param paymentType 支付方式类型，4、5为充值卡
	 * @return 启动响应json
	 */
	@SuppressWarnings("deprecation")
	public JSONObject initialPay(OrderInfo orderInfo, int paymentType) {
		// Unlike initialRecharge, this request has no yid or xid. It names MD5 as the sign method
		// and sends the order's stored signature as it stands.
		try {
			DeviceInfo deviceInfo = new DeviceInfo(context);
			Log.d(TAG, "initialPay, paymentType=" + paymentType);
			NameValuePair[] nameValuePairs = null;
			if (4 == paymentType || 5 == paymentType) {
				Log.d("param", "orderInfo.getCard_amount()=" + orderInfo.getCard_amount());
				// 19 pairs for card payments: the four card fields, then the same 15 fields the
				// other branch sends from rechargeAmount onward.
				nameValuePairs = new NameValuePair[19];
				nameValuePairs[0] = new BasicNameValuePair("cardType", new StringBuilder(String.valueOf(orderInfo.getCard_type())).toString());
				nameValuePairs[1] = new BasicNameValuePair("selectAmount", orderInfo.getCard_amount());
				nameValuePairs[2] = new BasicNameValuePair("cardNumber", orderInfo.getCard_num());
				nameValuePairs[3] = new BasicNameValuePair("cardPasswd", orderInfo.getCard_pwd());
				nameValuePairs[4] = new BasicNameValuePair("version", "2.0.9");
				nameValuePairs[5] = new BasicNameValuePair("signMethod", "MD5");
				nameValuePairs[6] = new BasicNameValuePair("signature", orderInfo.getSignature());
				nameValuePairs[7] = new BasicNameValuePair("appId", orderInfo.getAppId());
				nameValuePairs[8] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
				nameValuePairs[9] = new BasicNameValuePair("uid", orderInfo.getUserId());
				nameValuePairs[10] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
				Log.d("param", "orderInfo.getCard_amount()=" + orderInfo.getPrice());
				nameValuePairs[11] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
				nameValuePairs[12] = new BasicNameValuePair("payChannel", String.valueOf(paymentType));
				// String concatenation sends a null ticket code as the text "null".
				nameValuePairs[13] = new BasicNameValuePair("ticketCode", "" + orderInfo.getTicketCode());
				nameValuePairs[14] = new BasicNameValuePair("ticketAmount", "" + orderInfo.getTicketAmount());
				nameValuePairs[15] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
				nameValuePairs[16] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
				nameValuePairs[17] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
				// An empty or missing ticketHasChanged is sent as "0".
				nameValuePairs[18] = new BasicNameValuePair("ticketHasChanged", UtilTool.checkStringNull(orderInfo.getTicketHasChanged())? "0":orderInfo.getTicketHasChanged());
			} else {
				nameValuePairs = new NameValuePair[16];
				nameValuePairs[0] = new BasicNameValuePair("rechargeAmount", "" + orderInfo.getRemainderBlance());
				nameValuePairs[1] = new BasicNameValuePair("version", "2.0.9");
				nameValuePairs[2] = new BasicNameValuePair("signMethod", "MD5");
				nameValuePairs[3] = new BasicNameValuePair("signature", orderInfo.getSignature());
				nameValuePairs[4] = new BasicNameValuePair("appId", orderInfo.getAppId());
				nameValuePairs[5] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
				nameValuePairs[6] = new BasicNameValuePair("uid", orderInfo.getUserId());
				nameValuePairs[7] = new BasicNameValuePair("orderNumber", orderInfo.getTransNo());
				Log.d("param", "orderInfo.getCard_amount()=" + orderInfo.getPrice());
				nameValuePairs[8] = new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice());
				nameValuePairs[9] = new BasicNameValuePair("payChannel", String.valueOf(paymentType));
				nameValuePairs[10] = new BasicNameValuePair("ticketCode", "" + orderInfo.getTicketCode());
				nameValuePairs[11] = new BasicNameValuePair("ticketAmount", "" + orderInfo.getTicketAmount());
				nameValuePairs[12] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
				nameValuePairs[13] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
				nameValuePairs[14] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
				nameValuePairs[15] = new BasicNameValuePair("ticketHasChanged", UtilTool.checkStringNull(orderInfo.getTicketHasChanged())? "0":orderInfo.getTicketHasChanged());
			}

			// The card types, 4 and 5, are sent to the card-submit endpoint; all other types get
			// channel parameters.
			String reqUrl = "https://pay.vivo.com.cn/vcoin/getChannelParams";
			if(paymentType == 5 || paymentType == 4){
				reqUrl = "https://pay.vivo.com.cn/vcoin/submitCZK";
			}
			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					Log.e(TAG, "initialPay, nameValuePairs" + i + "=" + maskForLog(nameValuePairs[i]));
				}
			}
			
			String responseMessage = new NetworkRequestAgent(context).sendRequest(reqUrl, nameValuePairs);
			if (OrderInfo.logOnOff) {
				Log.d(TAG, "send initial payment done,response message=" + responseMessage);
			}
			return new JSONObject(responseMessage);
		} catch (Exception e) {
			Log.e(TAG, "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			throw sneakyThrow(e);
		}
	}

	/**
	 * 检测支付结果.
	 * 
	 * @param orderInfo 订单信息
	 * @param paymentType 支付方式类型
	 * @return 支付结果的json
	 */
	public String detectPayResult(OrderInfo orderInfo, int paymentType) {
		// The parameters are built outside the try, so an exception from DeviceInfo or the
		// OrderInfo getters reaches the caller. Only errors from sending are caught.
		DeviceInfo device = new DeviceInfo(context);
		NameValuePair[] nameValuePairs
		= { 
				new BasicNameValuePair("version", "2.0.9"), 
				new BasicNameValuePair("signMethod", "MD5"), 
				new BasicNameValuePair("signature", orderInfo.getSignature()), 
				new BasicNameValuePair("appId", orderInfo.getAppId()),
				new BasicNameValuePair("packageName", orderInfo.getPackageN()), 
				new BasicNameValuePair("uid",orderInfo.getUserId()),
				new BasicNameValuePair("payChannel", String.valueOf(paymentType)),
				new BasicNameValuePair("orderNumber", orderInfo.getTransNo()),
				new BasicNameValuePair("orderAmount", "" + orderInfo.getPrice()), 
				new BasicNameValuePair("rechargeOrderNumber", orderInfo.getRechargeOrderNumber()),
				new BasicNameValuePair("rechargeOrderAmount",orderInfo.getRechargeOrderAmount())};
		try {
			String url = "https://pay.vivo.com.cn/vcoin/queryPayResult";
			String responseMessage = new NetworkRequestAgent(context).sendRequest(url, nameValuePairs);
			Log.d(TAG, "detect cardPay result done,response message=" + responseMessage);
			// Returns the raw response text without parsing it; a failed request gives null
			// instead of throwing.
			return responseMessage;
		} catch (Exception e) {
			Log.e(TAG, "detect cardPay result failed,error=" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 检测充值结果.
	 * 
	 * @param orderInfo
	 *            订单信息
	 * @param paymentType
	 *            支付方式类型
	 * @return 支付结果的json
	 */
	@SuppressWarnings("deprecation")
	public String detectRechargeResult(OrderInfo orderInfo, int paymentType) {
		// Signs the parameters the same way as initialRecharge: yid comes from the map without
		// yid, and xid from the map with it. The amount sent as rechargeOrderAmount comes from
		// getRemainderBlance.
		try {
			HashMap<String, String> paramsMap = new HashMap<String, String>();
			DeviceInfo deviceInfo = new DeviceInfo(context);
			// Saves the payment type into orderInfo as a side effect, as initialRecharge does.
			orderInfo.setPaymentType(paymentType);
			Log.d(TAG, "detectRechargeResult, paymentType" + paymentType);
			NameValuePair[] nameValuePairs = new NameValuePair[15];
			nameValuePairs[0] = new BasicNameValuePair("version", "2.0.9");
			paramsMap.put("version", "2.0.9");
			nameValuePairs[1] = new BasicNameValuePair("sdkVersion", VivoMakeDiffUtil.getSdkApkVersion(context));
			paramsMap.put("sdkVersion", VivoMakeDiffUtil.getSdkApkVersion(context));
			nameValuePairs[2] = new BasicNameValuePair("packageName", orderInfo.getPackageN());
			paramsMap.put("packageName", orderInfo.getPackageN());
			nameValuePairs[3] = new BasicNameValuePair("uid", orderInfo.getUserId());
			paramsMap.put("uid", orderInfo.getUserId());

			nameValuePairs[4] = new BasicNameValuePair("visitor", orderInfo.getVisitor());
			paramsMap.put("visitor", orderInfo.getVisitor());
			nameValuePairs[5] = new BasicNameValuePair("token", orderInfo.getToken());
			paramsMap.put("token", orderInfo.getToken());

			nameValuePairs[6] = new BasicNameValuePair("rechargeOrderAmount", "" + orderInfo.getRemainderBlance());
			paramsMap.put("rechargeOrderAmount", "" + orderInfo.getRemainderBlance());
			nameValuePairs[7] = new BasicNameValuePair("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());
			paramsMap.put("rechargeOrderNumber", orderInfo.getRechargeOrderNumber());

			nameValuePairs[8] = new BasicNameValuePair("payChannel", String.valueOf(paymentType));
			paramsMap.put("payChannel", String.valueOf(paymentType));
			nameValuePairs[9] = new BasicNameValuePair("from", "1");
			paramsMap.put("from", "1");
			nameValuePairs[10] = new BasicNameValuePair("sysver", deviceInfo.getVersionNeme());
			paramsMap.put("sysver", deviceInfo.getVersionNeme());
			nameValuePairs[11] = new BasicNameValuePair("imei", deviceInfo.getDeviceId());
			paramsMap.put("imei", deviceInfo.getDeviceId());
			nameValuePairs[12] = new BasicNameValuePair("model", deviceInfo.getDeviceModel());
			paramsMap.put("model", deviceInfo.getDeviceModel());
			String yid = UtilTool.generateSignture(paramsMap, orderInfo.getSk());
			paramsMap.put("yid", yid);
			nameValuePairs[13] = new BasicNameValuePair("yid",yid);
			String xid = Vw.getValueForPostRequest("https://pay.vivo.com.cn/vcoin/recharge/channelparams", paramsMap);
			nameValuePairs[14] = new BasicNameValuePair("xid",xid);

			String reqUrl = "https://pay.vivo.com.cn/vcoin/recharge/queryresult";
			if (OrderInfo.logOnOff) {
				for (int i = 0; i < nameValuePairs.length; i++) {
					Log.e(TAG, "detectRechargeResult, nameValuePairs" + i + "=" + maskForLog(nameValuePairs[i]));
				}
			}
			
			String responseMessage = new NetworkRequestAgent(context).sendRequest(reqUrl, nameValuePairs);
			if (OrderInfo.logOnOff) {
				Log.d(TAG, "send initial recharge done,response message=" + responseMessage);
			}
			return responseMessage;
		} catch (Exception e) {
			Log.e(TAG, "send initial payment failed,error=" + e.getMessage());
			e.printStackTrace();
			// Rethrows the caught exception as it is, so the caller sees the original failure
			// type.
			throw e;
		}
	}

	
	/**
	 * 使用支付中心平台币支付.
	 * 
	 * @param orderInfo 订单信息
	 * @return 支付结果的json
	 */
	@SuppressWarnings("deprecation")
	public JSONObject doVcoinPay(OrderInfo orderInfo) {
		DeviceInfo deviceInfo = new DeviceInfo(context);
		// Amount still owed after the ticket, never below 0. For example, price 1000 and ticket
		// 300 give 700; price 200 and ticket 500 give 0.
		long deductAmount = 0;
		if (orderInfo.getPrice() > orderInfo.getTicketAmount()) {
			deductAmount = orderInfo.getPrice() - orderInfo.getTicketAmount();
		}
		NameValuePair[] nameValuePairs
				= { new BasicNameValuePair("version", "2.0.9"), 
				new BasicNameValuePair("signMethod", "MD5"),
				new BasicNameValuePair("signature", orderInfo.getSignature()), 
				new BasicNameValuePair("appId", orderInfo.getAppId()), 
				new BasicNameValuePair("packageName", orderInfo.getPackageN()), 
				new BasicNameValuePair("uid", orderInfo.getUserId()), 
				new BasicNameValuePair("orderNumber", orderInfo.getTransNo()), 
				new BasicNameValuePair("orderAmount", orderInfo.getPrice() + ""), 
				new BasicNameValuePair("deductAmount", deductAmount + ""),

				new BasicNameValuePair("ticketCode", orderInfo.getTicketCode()), 
				new BasicNameValuePair("ticketAmount", orderInfo.getTicketAmount() + ""),

				new BasicNameValuePair("ticketHasChanged",
						UtilTool.checkStringNull(orderInfo.getTicketHasChanged())? "0":orderInfo.getTicketHasChanged()) 
};
			
		// The log label here says initialPay, although these are the balance-payment parameters.
		if (OrderInfo.logOnOff) {
			for (int i = 0; i < nameValuePairs.length; i++) {
				Log.e(TAG, "initialPay, nameValuePairs" + i + "=" + maskForLog(nameValuePairs[i]));
			}
		}
		try {
			
			String reqUrl = "https://pay.vivo.com.cn/vcoin/epay";
			String responseMessage = new NetworkRequestAgent(context).sendRequest(reqUrl, nameValuePairs);
			Log.d(TAG, "do vcoin pay done,response message=" + responseMessage);
			// JSON parsing happens inside the try, so a malformed response, like a failed request,
			// gives null.
			JSONObject item = new JSONObject(responseMessage);
			return item;
		} catch (Exception e) {
			Log.e(TAG, "detect cardPay result failed,error=" + e.getMessage(), e);
		}
		return null;
	}

	/**
	 * 通知服务端作废订单，最多尝试3次.
	 * 
	 * @param orderInfo 订单信息
	 * @param orderFrom 订单来源
	 * @return 是否通知成功
	 */
	public boolean updatePayForFail(OrderInfo orderInfo, int orderFrom) {
		
		// Always sends the same nine parameters, with orderFrom sent as its decimal text.
		DeviceInfo deviceInfo = new DeviceInfo(context);
		
		NameValuePair[] nameValuePairs
		= { new BasicNameValuePair("version", "2.0.9"),
				new BasicNameValuePair("imei", deviceInfo.getDeviceId()), 
				new BasicNameValuePair("model",deviceInfo.getDeviceModel()), 
				new BasicNameValuePair("orderFrom", orderFrom + ""),

				new BasicNameValuePair("packageName", orderInfo.getPackageN()), 
				new BasicNameValuePair("signature", orderInfo.getSignature()),
				new BasicNameValuePair("signMethod", "MD5"),

				new BasicNameValuePair("orderNumber", orderInfo.getTransNo()), 
				new BasicNameValuePair("orderAmount", orderInfo.getPrice() + "") };

		String url = "https://pay.vivo.com.cn/vivopay/vivoPay/voidOrder";
		// i counts finished attempts and flag records success. Only a respCode of exactly "200"
		// counts as success; a missing key or any other exception counts as a failed attempt.
		int i = 0;
		boolean flag = false;
		while (true) {
			try {
				String responseMessage = new NetworkRequestAgent(context).sendRequest(url, nameValuePairs);
				Log.d(TAG, "notify cancel payment done,response message=" + responseMessage);
				JSONObject respJson = new JSONObject(responseMessage);
				String respCode = respJson.getString("respCode");
				if ("200".equals(respCode)) {
					flag = true;
				}
			} catch (Exception e) {
				Log.e(TAG, "notify fail payment to server failed,error=" + e.getMessage());
				e.printStackTrace();
			}

			if (flag) {
				return flag;
			}
			// At most three attempts are made, one right after another with no wait. For example,
			// failures at i = 0, 1 and 2 leave i at 3, the loop breaks and the method returns
			// false.
			i++;
			if (i < 3) {
				continue;
			} else {
				break;
			}
		}
		
		return false;
	}

	// Hides secret values when request parameters are written to the log
	private static Object maskForLog(NameValuePair pair) {
		// Replaces the value of "cardPasswd", "token" and "signature" with stars. Any other pair
		// is returned as it is, and its toString prints name=value; a null pair is returned as
		// null.
		if (pair != null && ("cardPasswd".equals(pair.getName()) || "token".equals(pair.getName())
				|| "signature".equals(pair.getName()))) {
			return pair.getName() + "=***";
		}
		return pair;
	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast to T is erased at runtime, so the original Throwable is thrown as it
		// is, while the compiler infers T as an unchecked type at the call sites. The
		// RuntimeException return type lets callers write "throw sneakyThrow(e)", so the compiler
		// sees that path end; the method never actually returns.
		throw (T) thrown;
	}

	/**
	 * Created by a field initializer, which runs before the constructor body. It receives the
	 * message with what = 2 from installPayPlugin. Being protected, it can be replaced by a
	 * subclass.
	 */
	protected Handler mHandler = new InstallDialogHandler(this);

}
