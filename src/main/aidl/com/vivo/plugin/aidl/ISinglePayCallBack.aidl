package com.vivo.plugin.aidl;

/** Callback the plug-in APK calls in the game with a single-payment result. */
interface ISinglePayCallBack {
	void payResult(String transNo, boolean payResult, String resultCode, String payMsg, String extra);
}
