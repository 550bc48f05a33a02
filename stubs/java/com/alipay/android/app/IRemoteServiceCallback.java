/* Stand-in for the Alipay secure-pay service's callback interface (com.alipay.android.app, AIDL in the
 * original), which no registry serves: the app hands it to the service, which calls it back. */
package com.alipay.android.app;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteServiceCallback extends IInterface {
	void startActivity(String packageName, String className, int callingPid, Bundle bundle) throws RemoteException;

	boolean isHideLoadingScreen() throws RemoteException;

	void payEnd(boolean isPaid, String result) throws RemoteException;

	/**
	 * Unlike AIDL's generated Stub, this one has no onTransact, so remote calls never reach these
	 * methods.
	 */
	abstract class Stub extends Binder implements IRemoteServiceCallback {
		static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
