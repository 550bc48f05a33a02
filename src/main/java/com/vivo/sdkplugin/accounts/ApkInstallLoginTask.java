/*
 * Clears the receiver's shared install-prompt flag, then starts the login again through the
 * receiver's unionManager. The appId passed is the one the receiver's account manager holds.
 */
package com.vivo.sdkplugin.accounts;

/**
 * Run a moment after the plug-in APK was installed from the prompt: starts the login again, which
 * now goes to the installed plug-in, with the appId the game logged in with.
 */
final class ApkInstallLoginTask implements Runnable {
	private final VivoApkInstallRecevier receiver;

	ApkInstallLoginTask(VivoApkInstallRecevier receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		VivoApkInstallRecevier.isAlertInstall = false;
		receiver.unionManager.startLogin(receiver.accountManager.getAppId());
	}
}
