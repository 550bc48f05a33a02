package com.vivo.sdkplugin.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.plugin.aidl.SendGameInfoManager;
import com.vivo.sdkplugin.accounts.BBKAccountManager;
import com.vivo.sdkplugin.accounts.VivoAccountManager;

/**
 * What differs between the two ways the plug-in's code runs: inside the plug-in APK
 * (package com.vivo.sdkplugin), which serves several games and sends them their results through
 * LoginAccInfoService, or built into the game itself, where the results go straight to the game's
 * VivoAccountManager listeners.
 */
public class VivoMakeDiffUtil {
	public static final String UNION_PACKAGE = "com.vivo.sdkplugin";
	private static final String SDK_VERSION = "apk_2.0.08";

	public static boolean isUnionAPK(Context context) {
		return UNION_PACKAGE.equals(context.getPackageName());
	}

	/** The game's package: the one the plug-in APK was started for, or this app's own. */
	public static String getPackageName(Context context) {
		if (isUnionAPK(context)) {
			String game = new BBKAccountManager(context).getGamePackageName();
			if (!TextUtils.isEmpty(game)) {
				return game;
			}
		}
		return context.getPackageName();
	}

	/** The plug-in's version as the servers are told it. */
	public static String getSdkApkVersion(Context context) {
		if (isUnionAPK(context)) {
			try {
				return "apk_" + context.getPackageManager().getPackageInfo(UNION_PACKAGE, 0).versionName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return SDK_VERSION;
	}

	/** Where a payment comes from: "1" through the plug-in APK, "0" from the game's own SDK. */
	public static String getValOrigin(Context context) {
		return isUnionAPK(context) ? "1" : "0";
	}

	public static void setAppIdFromLoginActivity(Context context, String appId) {
		new BBKAccountManager(context).setAppId(appId);
	}

	public static void setSdkverFromLoginActivity(Context context, int sdkVersionCode) {
		new BBKAccountManager(context).setSdkVerCode(sdkVersionCode);
	}

	/**
	 * Turns a plug-in screen the way the game is turned: the orientation the game registered with
	 * the plug-in APK, or the one startLogin stored.
	 */
	public static void setOritation(Activity activity) {
		BBKAccountManager manager = new BBKAccountManager(activity);
		int orientation = isUnionAPK(activity) ? manager.getOrientation() : manager.getSDKOrientation();
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	public static boolean checkColumnExists(SQLiteDatabase db, String table, String column) {
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
			return cursor.getColumnIndex(column) != -1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	/** Checks for a newer version; the listener hears of the dialog unless its screen is closing. */
	public static void checkUpdate(Context context, VivoCkApkUpdateManager.OnCheckUpdateListener listener) {
		new VivoCkApkUpdateManager(context, new ActivityAwareUpdateListener(context, listener)).checkUpdate();
	}

	/** The login result: to the game over AIDL from the plug-in APK, else to the listeners here. */
	public static void startServiceSendGameInfo(Context context) {
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendGameInfo(context);
		} else {
			BBKAccountManager manager = new BBKAccountManager(context);
			VivoAccountManager.getInstance(context).vivoAccountLogin(manager.getAccountNum(), manager.getGameNickName(),
					manager.getOpenId());
		}
	}

	public static void startServiceCancelLogin(Context context) {
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceCancelLogin(context);
		} else {
			VivoAccountManager.getInstance(context).vivoAccountLoginCancled();
		}
	}

	/** A refused forced update: to the game over AIDL from the plug-in APK, else a cancelled login here. */
	public static void startServiceCancelForceUpdate(Context context) {
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceCancelForceUpdate(context);
		} else {
			VivoAccountManager.getInstance(context).vivoAccountLoginCancled();
		}
	}

	/**
	 * Pay, recharge and single-pay results: VivoPaymentManager has told its listeners here already,
	 * so only the plug-in APK passes them on to the game.
	 */
	public static void startServiceSendPayInfo(Context context) {
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendPayInfo(context);
		}
	}

	public static void startServiceSendRechargeInfo(Context context) {
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendRechargeInfo(context);
		}
	}

	public static void startServiceSendSinglePayInfo(Context context) {
		if (isUnionAPK(context)) {
			SendGameInfoManager.startServiceSendSinglePayInfo(context);
		}
	}
}
