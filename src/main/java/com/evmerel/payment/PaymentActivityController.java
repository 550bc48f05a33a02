/*
 * Holds the checks that the order screens run around a payment, each a separate call on one
 * activity. detectPayConditions reads the game's parameters, detectForUpdate and
 * detectForMinPayAmount make blocking network requests, and uploadEventMsg starts the upload task.
 * detectForMinPayAmount stores its reply in a static field that every instance shares and that the
 * static detectMinPayAmount reads later, so the load must run first or every channel passes.
 * failByUPdate ends the payment when a forced update is refused.
 */
package com.evmerel.payment;

import android.app.Activity;
import android.util.Log;

import com.evmerel.payment.model.AppUpdateInfo;
import com.evmerel.payment.model.DeviceInfo;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.network.NetworkRequestAgent;
import com.evmerel.payment.payment.PaymentHelper;
import com.evmerel.payment.provider.ReportCollectMsgTask;
import com.evmerel.payment.util.Constants;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.util.UtilTool;

import java.text.DecimalFormat;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The order screens' checks: the game's parameters, the channels' minimum amounts and the payment
 * module's own update; it also uploads the recorded usage events.
 */
public class PaymentActivityController
{
	private Activity activity;
	/**
	 * Static, so the most recent load counts for all instances; null means no minimum applies.
	 */
	private static JSONObject minAmountConfig;

	public PaymentActivityController(Activity activity)
	{
		this.activity = activity;
	}

	/**
	 * Reads the game's "payment_params" bundle from the activity's intent into info.
	 */
	public boolean detectPayConditions(OrderInfo info)
	{
		try {
			// Any exception from the helper is treated the same as parameters that are missing or
			// invalid.
			return new PaymentHelper(activity).detectPayParameter(info);
		} catch (Exception e) {
			Log.e("PaymentActivityController", "occur exception in detect pay condition,error=" + e.getMessage());
			return false;
		}
	}

	/**
	 * Uploads the recorded usage events when recording is on for this order.
	 */
	public void uploadEventMsg(PaymentActivity paymentActivity)
	{
		if (OrderInfo.vcoineventpoint) {
			new ReportCollectMsgTask(paymentActivity).execute();
		}
	}

	/**
	 * Asks the update server for a newer payment module; runs off the main thread.
	 */
	public AppUpdateInfo detectForUpdate()
	{
		DeviceInfo deviceInfo = new DeviceInfo(activity);
		NameValuePair[] nameValuePairs = new NameValuePair[] {
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_APPNAME, activity.getPackageName()),
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_PVER, "2.0.9"),
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_VERCODE,
						String.valueOf(UtilTool.getVersion(activity, activity.getPackageName()))),
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_ELAPSEDTIME,
						String.valueOf(android.os.SystemClock.elapsedRealtime())),
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_MODEL, deviceInfo.getDeviceModel()),
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_FLAG, Constants.SELF_UPDATE_PARAM_FLAG_VALUE),
				new BasicNameValuePair(Constants.SELF_UPDATE_PARAM_IMEI, deviceInfo.getDeviceId()) };
		// Blocks until the reply arrives, which is why the caller must be off the main thread.
		String response = new NetworkRequestAgent(activity).sendRequest(Constants.URL_SELF_UPDATE, nameValuePairs);
		// An empty reply gives null, which means there is no update information.
		return UtilTool.checkStringNull(response) ? null : new AppUpdateInfo(response);
	}

	/**
	 * Loads the channels' minimum amounts; kept only when the reply has respCode 200.
	 */
	public void detectForMinPayAmount()
	{
		try {
			DeviceInfo deviceInfo = new DeviceInfo(activity);
			NameValuePair[] nameValuePairs = new NameValuePair[] {
					new BasicNameValuePair("version", "1.0.0"),
					new BasicNameValuePair("imei", deviceInfo.getDeviceId()),
					new BasicNameValuePair("model", deviceInfo.getDeviceModel()) };
			String response = new NetworkRequestAgent(activity).sendRequest(
					"https://pay.service.example/pay/queryMinFee", nameValuePairs);
			JSONObject config = new JSONObject(response);
			// A reply without respCode 200 clears any earlier config, while an exception, caught
			// below, leaves the previous value in place.
			minAmountConfig = config.optInt("respCode") == 200 ? config : null;
		} catch (Exception e) {
			Log.e("PaymentActivityController", "detect min pay amount failed,error=" + e.getMessage());
		}
	}

	/**
	 * False when the channel's configured minimum (yuan) is at least the price (fen). No config, an
	 * unknown type or an error allow payment.
	 */
	public static boolean detectMinPayAmount(int paytype, long price)
	{
		try {
			if (minAmountConfig != null) {
				String min = null;
				// Each known channel type reads its own key. getString throws when that key is
				// absent, and the catch then allows payment; an unknown type leaves min null and
				// also allows it.
				switch (paytype) {
				case 1:
					min = minAmountConfig.getString("alipay");
					break;
				case 7:
					min = minAmountConfig.getString("weixin");
					break;
				case 4:
					min = minAmountConfig.getString("cardpay");
					break;
				case 8:
					min = minAmountConfig.getString("tenpay");
					break;
				case 2:
					min = minAmountConfig.getString("unionpay");
					break;
				default:
					break;
				}
				if (!UtilTool.checkStringNull(min)
						&& new DecimalFormat("#.##").parse(min).doubleValue() * 100 >= price) {
					return false;
				}
			}
		} catch (Exception e) {
			Log.e("PaymentActivityController", "occur exception in detect min pay amount ,error=" + e.getMessage());
		}
		return true;
	}

	/**
	 * A forced update of the payment module was refused: the payment ends with "6000".
	 */
	public void failByUPdate()
	{
		// Only PaymentActivity can report the 6000 result to the game; any other activity just
		// closes.
		if (activity instanceof PaymentActivity) {
			((PaymentActivity) activity).failForPay("6000",
					activity.getString(ResourceUtil.getStringId(activity.getApplication(), "bbk_self_update")));
		} else {
			activity.finish();
		}
	}
}
