package com.vivo.plugin.aidl;

/** Callbacks the plug-in APK calls in the game with a payment or recharge result. */
interface IPayAndRechargeCallBack {
	void rechargeResult(String uid, boolean payResult, String resultCode, String payMsg, String extra);

	void payResult(String transNo, boolean payResult, String resultCode, String payMsg, String extra);
}
