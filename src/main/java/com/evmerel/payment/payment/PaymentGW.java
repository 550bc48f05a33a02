/*
 * Maps a channel name to one PaymentType subclass by comparing it with the host's string
 * resources, in a fixed order, so the first match wins. The chosen channel is kept for payment and
 * failPayment. A name with no match leaves it null and is only logged here.
 */
package com.evmerel.payment.payment;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.evmerel.payment.alipay.Alipay;
import com.evmerel.payment.cardpay.CardPay;
import com.evmerel.payment.jcardpay.JCardPay;
import com.evmerel.payment.model.OrderInfo;
import com.evmerel.payment.tenpay.TencentPay;
import com.evmerel.payment.uppay.Uppay;
import com.evmerel.payment.util.ResourceUtil;
import com.evmerel.payment.vcoinpay.VcoinPay;
import com.evmerel.payment.weixin.WinxinPay;

/**
 * Picks the channel for a channel name (the text of bbk_alipay, bbk_uppay, bbk_card, bbk_game_card,
 * bbk_vcoin_title, bbk_weixin or bbk_tencent) and starts it: startRecharge in recharge mode,
 * startpayment otherwise.
 */
public class PaymentGW {

	/**
	 * Null when no channel matched; payment then throws and failPayment does nothing.
	 */
	private PaymentType paymentType;

	public PaymentGW(Activity activity, String channelName) {
		if (is(activity, "bbk_alipay", channelName)) {
			paymentType = new Alipay(activity);
		} else if (is(activity, "bbk_uppay", channelName)) {
			paymentType = new Uppay(activity);
		} else if (is(activity, "bbk_card", channelName)) {
			paymentType = new CardPay(activity);
		} else if (is(activity, "bbk_game_card", channelName)) {
			paymentType = new JCardPay(activity);
		} else if (is(activity, "bbk_vcoin_title", channelName)) {
			paymentType = new VcoinPay(activity);
		} else if (is(activity, "bbk_weixin", channelName)) {
			paymentType = new WinxinPay(activity);
		} else if (is(activity, "bbk_tencent", channelName)) {
			paymentType = new TencentPay(activity);
		} else {
			Log.e("PaymentGW", "unsupported channel " + channelName);
		}
	}

	private static boolean is(Activity activity, String name, String channelName) {
		// Looks the resource up in the application's package; equal text in any letter case counts
		// as a match.
		return activity.getString(ResourceUtil.getStringId(activity.getApplication(), name))
				.equalsIgnoreCase(channelName);
	}

	/**
	 * An unknown channel throws, which every caller reports as a system error.
	 */
	public void payment(Activity activity, Handler handler, OrderInfo orderInfo) {
		if (paymentType == null) {
			throw new IllegalArgumentException("unsupported channel");
		}
		// The mode comes from the static OrderInfo.mIsRecharge, not from orderInfo, so it has to
		// be set before this call.
		if (OrderInfo.mIsRecharge) {
			paymentType.startRecharge(activity, handler, orderInfo);
		} else {
			paymentType.startpayment(activity, handler, orderInfo);
		}
	}

	/**
	 * Tells the server that the order was given up.
	 */
	public void failPayment(OrderInfo orderInfo, String failMsg) {
		// An unknown channel sends nothing to the server.
		if (paymentType != null) {
			paymentType.dealWithPayFailed(orderInfo, failMsg);
		}
	}
}
