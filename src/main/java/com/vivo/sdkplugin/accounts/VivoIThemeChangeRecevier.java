/*
 * On any broadcast delivered to it, force-stops first the game package stored in BBKAccountManager
 * and then this app's own package. Both stops call ActivityManager's hidden forceStopPackage
 * through reflection. Each stop sits in its own try block, so a failure on the game package, such
 * as a missing method or a denied permission, is printed and the second stop is still attempted.
 */
package com.vivo.sdkplugin.accounts;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.sdkplugin.Utils.VivoLog;

import java.lang.reflect.Method;

public class VivoIThemeChangeRecevier extends BroadcastReceiver{
	
	private Context context;
	private BBKAccountManager accountManager;
	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		accountManager = new BBKAccountManager(context);
		VivoLog.e("VivoIThemeChangeRecevier", "----------关闭游戏进程： " + accountManager.getGamePackageName());
		try {
			ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
			Class<?> amc = Class.forName("android.app.ActivityManager");
			Method forceStopMethod = amc.getMethod("forceStopPackage", String.class);
			forceStopMethod.invoke(am, accountManager.getGamePackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		VivoLog.e("VivoIThemeChangeRecevier", "----------关闭apk进程： " + this.context.getPackageName());
		try {
			ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
			Class<?> amc = Class.forName("android.app.ActivityManager");
			Method forceStopMethod = amc.getMethod("forceStopPackage", String.class);
			// The own package is stopped last because this call can end the running process, and
			// nothing after it would be sure to run.
			forceStopMethod.invoke(am, this.context.getPackageName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
