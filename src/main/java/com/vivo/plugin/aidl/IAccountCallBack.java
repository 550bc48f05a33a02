package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callbacks the plug-in APK calls in the game: a login result, a cancelled login and a cancelled forced update.
 * Written by hand in the form the aidl tool gives: Stub (the Binder that a
 * service or callback extends) and its Proxy (what asInterface gives for a remote Binder).
 */
public interface IAccountCallBack extends IInterface {

	abstract class Stub extends Binder implements IAccountCallBack {
		private static final String DESCRIPTOR = "com.vivo.plugin.aidl.IAccountCallBack";
		static final int TRANSACTION_loginResult = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_loginCancel = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_updateCancel = IBinder.FIRST_CALL_TRANSACTION + 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IAccountCallBack asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof IAccountCallBack) {
				return (IAccountCallBack) local;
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
			case TRANSACTION_loginResult:
				data.enforceInterface(DESCRIPTOR);
				loginResult(data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_loginCancel:
				data.enforceInterface(DESCRIPTOR);
				loginCancel();
				reply.writeNoException();
				return true;
			case TRANSACTION_updateCancel:
				data.enforceInterface(DESCRIPTOR);
				updateCancel();
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IAccountCallBack {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void loginResult(String name, String openId, String token) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(name);
					_data.writeString(openId);
					_data.writeString(token);
					remote.transact(TRANSACTION_loginResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void loginCancel() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_loginCancel, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void updateCancel() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_updateCancel, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	void loginResult(String name, String openId, String token) throws RemoteException;

	void loginCancel() throws RemoteException;

	void updateCancel() throws RemoteException;

}
