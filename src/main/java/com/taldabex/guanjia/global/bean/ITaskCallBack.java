/*
 * Defines a Binder callback with one method, onAction(int, TransBean), in the usual AIDL layout.
 * Stub is the receiving side: asInterface hands back the local object when the binder is in this
 * process, and otherwise wraps the binder in Proxy. Proxy writes the interface token, the task id,
 * a presence flag and the bean into a Parcel and sends transaction 1. Stub.onTransact reads those
 * values back in the same order and calls onAction.
 */
package com.taldabex.guanjia.global.bean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITaskCallBack extends IInterface {
	public abstract static class Stub extends Binder implements
			ITaskCallBack {
		private static final String DESCRIPTOR = "com.taldabex.guanjia.global.bean.ITaskCallBack";
		static final int TRANSACTION_onAction = 1;

		public Stub() {
			attachInterface(this, "com.taldabex.guanjia.global.bean.ITaskCallBack");
		}

		public static ITaskCallBack asInterface(IBinder obj) {
			if (obj == null)
				return null;
			IInterface iin = obj.queryLocalInterface("com.taldabex.guanjia.global.bean.ITaskCallBack");
			// A binder from this process already is the callback, so calls skip parceling.
			if ((iin != null) && ((iin instanceof ITaskCallBack)))
				return (ITaskCallBack) iin;
			return new Proxy(obj);
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			switch (code) {
			default:
				return super.onTransact(code, data, reply, flags);
				
			// This is IBinder.INTERFACE_TRANSACTION, a descriptor query; the reply carries the
			// interface name.
			case 1598968902:
				reply.writeString("com.taldabex.guanjia.global.bean.ITaskCallBack");
				return true;

			case 1:
				data.enforceInterface("com.taldabex.guanjia.global.bean.ITaskCallBack");
				int _arg0 = data.readInt();
				TransBean _arg1;
				// A leading 0 flag stands for a null bean; this must mirror how Proxy.onAction
				// writes the flag.
				if (data.readInt() != 0)
					_arg1 = TransBean.CREATOR.createFromParcel(data);
				else {
					_arg1 = null;
				}
				onAction(_arg0,_arg1);
				reply.writeNoException();
			}

			// After code 1 is dispatched, control falls through to here and reports the
			// transaction as handled.
			return true;

		}

		private static class Proxy implements ITaskCallBack {
			private IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return "com.taldabex.guanjia.global.bean.ITaskCallBack";
			}

			public void onAction(int taskId, TransBean bean)
					throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken("com.taldabex.guanjia.global.bean.ITaskCallBack");
					_data.writeInt(taskId);
					if (bean != null) {
						_data.writeInt(1);
						bean.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					// Flags 0 make this a blocking two-way call; readException rethrows any
					// exception the receiving side wrote into the reply.
					this.mRemote.transact(1, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}
	
	public void onAction(int taskId, TransBean bean) throws RemoteException;

}
