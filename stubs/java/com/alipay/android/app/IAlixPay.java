/* Stand-in for the Alipay secure-pay service's interface (com.alipay.android.app, AIDL in the
 * original), which no registry serves. No Alipay service runs here, so nothing binds it; asInterface
 * gives the local implementation of a binder, as AIDL does in-process. */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {
	String Pay(String info) throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IAlixPay {
		static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IAlixPay asInterface(IBinder binder) {
			if (binder == null) {
				return null;
			}
			IInterface local = binder.queryLocalInterface(DESCRIPTOR);
			// A binder from another process gives null here, where AIDL's asInterface would wrap
			// it in a proxy.
			return local instanceof IAlixPay ? (IAlixPay) local : null;
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
