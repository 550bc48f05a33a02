package com.vivo.plugin.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What a game asks of the plug-in APK's LoginAccInfoService: it registers its callbacks, shows or hides
 * the assist window, reports payment actions and its role.
 * Written by hand in the form the aidl tool gives: Stub (the Binder that a
 * service or callback extends) and its Proxy (what asInterface gives for a remote Binder).
 */
public interface ExecuteServiceAIDL extends IInterface {

	abstract class Stub extends Binder implements ExecuteServiceAIDL {
		private static final String DESCRIPTOR = "com.vivo.plugin.aidl.ExecuteServiceAIDL";
		static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 0;
		static final int TRANSACTION_startAssistService = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_stopAssistService = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_paymentActionInit = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_paymentActionInitial = IBinder.FIRST_CALL_TRANSACTION + 4;
		static final int TRANSACTION_vivoAccountreportRoleInfo = IBinder.FIRST_CALL_TRANSACTION + 5;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ExecuteServiceAIDL asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface local = obj.queryLocalInterface(DESCRIPTOR);
			if (local instanceof ExecuteServiceAIDL) {
				return (ExecuteServiceAIDL) local;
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
			case TRANSACTION_registerCallBack:
				data.enforceInterface(DESCRIPTOR);
				registerCallBack(data.readString(), IAccountCallBack.Stub.asInterface(data.readStrongBinder()), IPayAndRechargeCallBack.Stub.asInterface(data.readStrongBinder()), data.readInt(), ISinglePayCallBack.Stub.asInterface(data.readStrongBinder()));
				reply.writeNoException();
				return true;
			case TRANSACTION_startAssistService:
				data.enforceInterface(DESCRIPTOR);
				startAssistService(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_stopAssistService:
				data.enforceInterface(DESCRIPTOR);
				stopAssistService();
				reply.writeNoException();
				return true;
			case TRANSACTION_paymentActionInit:
				data.enforceInterface(DESCRIPTOR);
				paymentActionInit(data.readString(), data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_paymentActionInitial:
				data.enforceInterface(DESCRIPTOR);
				paymentActionInitial(data.readString());
				reply.writeNoException();
				return true;
			case TRANSACTION_vivoAccountreportRoleInfo:
				data.enforceInterface(DESCRIPTOR);
				vivoAccountreportRoleInfo(data.readString(), data.readString(), data.readString(), data.readString(), data.readString());
				reply.writeNoException();
				return true;
			default:
				return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements ExecuteServiceAIDL {
			private final IBinder remote;

			Proxy(IBinder remote) {
				this.remote = remote;
			}

			@Override
			public IBinder asBinder() {
				return remote;
			}

			@Override
			public void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					_data.writeStrongBinder(accountCallBack != null ? accountCallBack.asBinder() : null);
					_data.writeStrongBinder(payCallBack != null ? payCallBack.asBinder() : null);
					_data.writeInt(orientation);
					_data.writeStrongBinder(singlePayCallBack != null ? singlePayCallBack.asBinder() : null);
					remote.transact(TRANSACTION_registerCallBack, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void startAssistService(String packageName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(packageName);
					remote.transact(TRANSACTION_startAssistService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void stopAssistService() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					remote.transact(TRANSACTION_stopAssistService, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void paymentActionInit(String action, String version) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(action);
					_data.writeString(version);
					remote.transact(TRANSACTION_paymentActionInit, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void paymentActionInitial(String action) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(action);
					remote.transact(TRANSACTION_paymentActionInitial, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void vivoAccountreportRoleInfo(String roleId, String roleLevel, String serviceArea, String roleName, String serviceAreaName) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(roleId);
					_data.writeString(roleLevel);
					_data.writeString(serviceArea);
					_data.writeString(roleName);
					_data.writeString(serviceAreaName);
					remote.transact(TRANSACTION_vivoAccountreportRoleInfo, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	void registerCallBack(String packageName, IAccountCallBack accountCallBack, IPayAndRechargeCallBack payCallBack, int orientation, ISinglePayCallBack singlePayCallBack) throws RemoteException;

	void startAssistService(String packageName) throws RemoteException;

	void stopAssistService() throws RemoteException;

	void paymentActionInit(String action, String version) throws RemoteException;

	void paymentActionInitial(String action) throws RemoteException;

	void vivoAccountreportRoleInfo(String roleId, String roleLevel, String serviceArea, String roleName, String serviceAreaName) throws RemoteException;

}
