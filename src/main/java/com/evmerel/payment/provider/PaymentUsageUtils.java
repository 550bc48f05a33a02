/*
 * Static helpers between the payment code and DBOpenHelper. They turn a pay-channel display name
 * into a numeric code, and they record, purge, read and close usage events. Each data method
 * except closeUsageData does nothing when the global OrderInfo.vcoineventpoint flag is false.
 * Every call builds a fresh DBOpenHelper, and failures are logged instead of thrown, so callers
 * get a zero count or a null cursor rather than an exception.
 */
package com.evmerel.payment.provider;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.provider.DBAdapter.DBOpenHelper;
import com.evmerel.payment.util.ResourceUtil;
import com.vivo.sdkplugin.Utils.VivoMakeDiffUtil;
import com.vivo.sdkplugin.accounts.BBKAccountManager;

public class PaymentUsageUtils {

	/**
	 * Compares paychannel with string resources looked up by name, so the match follows the text
	 * of the current locale. An unmatched name yields "0", no channel yields "6", and paychannel
	 * must not be null because equals is called on it.
	 */
	public static String getPayTypeByName(Context context, String paychannel) {
		String payType = "0";
		if (paychannel.equals(context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_alipay")))) {
			payType = "1";
		} else if (paychannel.equals(context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_uppay")))) {
			payType = "2";
		} else if (paychannel.equals(context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_tencent")))) {
			payType = "3";
		} else if (paychannel.equals(context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_card")))) {
			payType = "4";
		} else if (paychannel.equals(context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_game_card")))) {
			payType = "5";
		} else if (paychannel.equals(context.getResources().getString(
				ResourceUtil.getStringId(context, "bbk_weixin")))) {
			payType = "7";
		}
		return payType;
	}
	
	/**
	 * Stamps the event with the current time in milliseconds, which is the value that
	 * deleteUsageData and selectUsageData later compare against. It also stores the context's
	 * package name and the account's main open id.
	 */
	public static void saveUsageData(Context context,String type,String value){
		Log.d("paymentUsage", "OrderInfo.vcoineventpoint="+OrderInfo.vcoineventpoint);
		BBKAccountManager accountMgr = new BBKAccountManager(context);
		if(!OrderInfo.vcoineventpoint){
			return;
		}
		
		try {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
			long rowId = dbOpenHelper.add(type, value, System.currentTimeMillis(), VivoMakeDiffUtil.getPackageName(context),accountMgr.getmainOpenId());
			Log.d("paymentUsage", "save usage data done,event id="+rowId);
		} catch (Exception e) {
			Log.d("paymentUsage", "save usage data fail,error="+e.getMessage());
		}
	}
	
	/**
	 * Returns 0 both when the flag is off and when the delete fails. Otherwise it returns the
	 * number of rows removed that were stamped before time.
	 */
	public static int deleteUsageData(Context context, long time) {
		Log.d("paymentUsage", "OrderInfo.vcoineventpoint="
				+ OrderInfo.vcoineventpoint);

		if (!OrderInfo.vcoineventpoint) {
			return 0;
		}
		int count = 0;
		try {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
			count = dbOpenHelper.delete(time);
			Log.d("paymentUsage", "delete usage data done,row=" + count);
		} catch (Exception e) {
			Log.d("paymentUsage", "delete usage data fail,error="
					+ e.getMessage());
		}
		return count;
	}
	
	/**
	 * Returns null when the flag is off or when the query fails before a cursor exists. A returned
	 * cursor must be closed by the caller, followed by closeUsageData.
	 */
	public static Cursor selectUsageData(Context context, long time) {
		Log.d("paymentUsage", "OrderInfo.vcoineventpoint="
				+ OrderInfo.vcoineventpoint);

		if (!OrderInfo.vcoineventpoint) {
			return null;
		}
		Cursor c = null;
		try {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
			c = dbOpenHelper.select(time);
			Log.d("paymentUsage", "select usage data done,row=" + c.getCount());
		} catch (Exception e) {
			Log.d("paymentUsage", "select usage data fail,error="
					+ e.getMessage());
		}
		return c;
	}
	
	/**
	 * Not gated by the flag. The new helper's close opens the writable database and then closes
	 * it, and any failure is only logged.
	 */
	public static void closeUsageData(Context context) {
		try {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(context);
			dbOpenHelper.close();
			Log.d("paymentUsage", "close usage databae done");
		} catch (Exception e) {
			Log.d("paymentUsage", "close usage database fail,error="
					+ e.getMessage());
		}

	}

}
