package com.belvitro.iqoo.payment.alipay;

import android.content.Intent;
import android.os.Bundle;

import com.alipay.android.app.IRemoteServiceCallback;

/**
 * The secure-pay service's callback: it opens the service's screens in the paying activity.
 */
final class PayRemoteCallback extends IRemoteServiceCallback.Stub {
	private AliSecurityPayer payer;

	PayRemoteCallback(AliSecurityPayer payer) {
		this.payer = payer;
	}

	public void startActivity(String packageName, String className, int callingPid, Bundle bundle) {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		if (bundle == null) {
			bundle = new Bundle();
		}
		bundle.putInt("CallingPid", callingPid);
		intent.putExtras(bundle);
		intent.setClassName(packageName, className);
		payer.activity.startActivity(intent);
	}

	public boolean isHideLoadingScreen() {
		return false;
	}

	public void payEnd(boolean isPaid, String result) {
	}
}
