package com.vivo.plugin.aidl;

/** Callbacks the plug-in APK calls in the game: a login result, a cancelled login and a cancelled forced update. */
interface IAccountCallBack {
	void loginResult(String name, String openId, String token);

	void loginCancel();

	void updateCancel();
}
