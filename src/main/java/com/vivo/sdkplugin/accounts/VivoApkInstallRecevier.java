/*
 * Listens for package broadcasts and reacts to installs or replacements of the SDK plugin package.
 * It first reads the payment type from VivoUnionManager's bundle and the single-pay flag from
 * BBKAccountManager; single-pay with payment type 0 returns at once and clears isAlertInstall.
 * Otherwise only PACKAGE_ADDED or PACKAGE_REPLACED with a data string containing the plugin name
 * goes on. A replace always records event 022, while an add records it only when isAlertInstall is
 * set. In both cases, when single-pay is off, a login task is posted 3 seconds later.
 */
package com.vivo.sdkplugin.accounts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.sdkplugin.Utils.FunctionUtils;
import com.vivo.sdkplugin.Utils.VivoLog;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

public class VivoApkInstallRecevier extends BroadcastReceiver{
	public final static String APK_INSTALL_ACTION = "android.intent.action.PACKAGE_ADDED";
	public final static String APK_REPLACED_ACTION = "android.intent.action.PACKAGE_REPLACED";
	public final static String APK_PLUGIN_NAME = "com.vivo.sdkplugin";//必须获取sdkplugin的安装结果
	//判断弹出安装界面
	public static boolean isAlertInstall = false;
	BBKAccountManager accountManager;
	VivoUnionManager unionManager = null;
	@Override
	public void onReceive(Context context, Intent intent) {
		accountManager = new BBKAccountManager(context);
		unionManager = new VivoUnionManager(context.getApplicationContext());
		int pay_type = 0;
		// A null bundle keeps pay_type at 0, so the single-pay flag alone then decides the early
		// return.
		if(unionManager.sBundle != null){
			pay_type = unionManager.sBundle.getInt("mPaymentType",0);
		}
		boolean isSinglePay = accountManager.getIsSinglePay();
		Log.d("VivoApkPluginRecevier", "packagename = " + context.getPackageName() + "isSinglepPay = " + isSinglePay + " paymentType = " + pay_type);
		if(isSinglePay && pay_type == 0){
			Log.d("VivoApkPluginRecevier", "packagename=" + context.getPackageName() + ", isSinglePay, return");
			isAlertInstall = false;
			return;
		}
		if(intent != null){
		    String action = intent.getAction();
		    String packageName = intent.getDataString();
		    VivoLog.e("VivoApkPluginRecevier", "-------接收到的action: "+action+" packageName: "+packageName);
            if (TextUtils.isEmpty(action) || (!APK_INSTALL_ACTION.equals(action) && !APK_REPLACED_ACTION.equals(action))) {
		    	return;
		    }
		    // contains is a substring match because the data string carries a "package:" scheme
		    // prefix, so an exact equals would never match.
		    if(!TextUtils.isEmpty(packageName) && packageName.contains(APK_PLUGIN_NAME)){//非sdkplugin安装不处理
		    	if (!APK_INSTALL_ACTION.equals(action) || isAlertInstall) {
		    		VivoLog.e("VivoApkPluginRecevier", "------context: "+context.toString());
			    	VivoLog.e("VivoApkPluginRecevier", "-------监听到apk安装成功，并且上传埋点数据------------");
			    	FunctionUtils.saveEventValues("022", "1", context);
			    	if(isSinglePay == false){
			    		// new Handler() binds to the looper of the thread running onReceive, which
			    		// is the main thread.
			    		new Handler().postDelayed(new ApkInstallLoginTask(this), 3000);
			    	}
		    	} else {
		    		Log.d("VivoApkPluginRecevier", "packagename=" + context.getPackageName() + ", isAlertInstall is false, return");
		    	}
		    }
		}
	}
}
