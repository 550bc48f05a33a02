package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback the plug-in APK calls in the game with a single-payment result.
 * Written by hand in the form the aidl tool gives: Stub (the Binder that a
 * service or callback extends) and its Proxy (what asInterface gives for a remote Binder).
 */
public interface ISinglePayCallBack extends IInterface {

	abstract class Stub extends Binder implements ISinglePayCallBack {
		private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ISinglePayCallBack";
		static final int TRANSACTION_payResult = IBinder.FIRST_CALL_TRANSACTION + 0;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ISinglePayCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ISinglePayCallBack) {
				return (ISinglePayCallBack) local;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			case INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				return true;
			case TRANSACTION_payResult:
				data.enforceInterface(DESCRIPTOR);
				payResult(data.readString(), data.readInt() != 0, data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements ISinglePayCallBack {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void payResult(String transNo, boolean payResult, String resultCode, String payMsg, String extra) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(transNo);
					_data.writeInt(payResult ? 1 : 0);
					_data.writeString(resultCode);
					_data.writeString(payMsg);
					_data.writeString(extra);
					remote.transact(TRANSACTION_payResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	void payResult(String transNo, boolean payResult, String resultCode, String payMsg, String extra) throws RemoteException;

}
