/*
 * Resumes a single payment that was waiting for the plugin to be installed. It only acts when the
 * installer's isAlertInstall flag is set and VivoPaymentManager still holds a pending context. It
 * clears that flag so the payment is sent once.
 */
package com.evmerel.payment.payment;

import com.vivo.sdkplugin.accounts.VivoApkInstallRecevier;
import com.vivo.sdkplugin.aidl.VivoUnionManager;

final class DelayedSinglePayRunnable implements Runnable {
	/**
	 * The receiver argument is not stored, so it plays no part in run.
	 */
	DelayedSinglePayRunnable(PackageAddedReceiver receiver) {}

	@Override
	public final void run() {
		if (VivoApkInstallRecevier.isAlertInstall && (VivoPaymentManager.pendingSinglePayContext != null)) {
			new VivoUnionManager(VivoPaymentManager.pendingSinglePayContext).singlePaymentDirectly(
					VivoPaymentManager.pendingSinglePayContext, VivoUnionManager.sBundle);
			VivoApkInstallRecevier.isAlertInstall = false;
		}
	}
}
