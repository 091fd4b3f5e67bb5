/*
 * Cross-process interface in the usual AIDL layout. Stub runs on the service side, unpacks each
 * Parcel by its transaction code and calls the implementation. Proxy, which asInterface returns
 * for a remote binder, packs the same calls and blocks in transact. Both sides must agree on
 * DESCRIPTOR, the codes and the Parcel layout: a nullable TransBean travels as an int flag
 * followed by its fields only when present, and callbacks travel as strong binders that become
 * ITaskCallBack again on arrival.
 */
package com.taldabex.guanjia.global.bean;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of TransService: requests (TransBean) to the host, whether a task runs, and the
 * callback registration (ITaskCallBack).
 */
public interface ITransManager extends IInterface {

    TransBean onTrans(TransBean bean) throws RemoteException;

    boolean isTaskRunning() throws RemoteException;

    void stopRunningTask() throws RemoteException;

    void registerCallBack(ITaskCallBack taskCallBack) throws RemoteException;

    void unregisterCallBack(ITaskCallBack taskCallBack) throws RemoteException;

    abstract class Stub extends Binder implements ITransManager {
        /**
         * Proxy writes this token first in every request and Stub checks it with enforceInterface;
         * if only one side changes it, every call fails.
         */
        private static final String DESCRIPTOR = "com.taldabex.guanjia.global.bean.ITransManager";
        /**
         * The codes run on from FIRST_CALL_TRANSACTION. Reordering or inserting one shifts the
         * meaning of every later code for a peer built with the other order.
         */
        static final int TRANSACTION_onTrans = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_isTaskRunning = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_stopRunningTask = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_registerCallBack = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_unregisterCallBack = IBinder.FIRST_CALL_TRANSACTION + 4;

        public Stub() {
            // Registers this object so that queryLocalInterface returns it inside the same
            // process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process gives the object itself, so
         * calls skip parceling; any other binder is wrapped in a Proxy.
         */
        public static ITransManager asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITransManager) {
                return (ITransManager) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers descriptor queries without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onTrans: {
                    data.enforceInterface(DESCRIPTOR);
                    // Mirrors Proxy.onTrans: an int of 0 means null, and any other value means a
                    // TransBean follows.
                    TransBean arg = data.readInt() != 0 ? TransBean.CREATOR.createFromParcel(data) : null;
                    TransBean result = onTrans(arg);
                    // The status goes first, so Proxy's readException finds it before the payload.
                    reply.writeNoException();
                    if (result != null) {
                        reply.writeInt(1);
                        result.writeToParcel(reply, 0);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_isTaskRunning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean running = isTaskRunning();
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case TRANSACTION_stopRunningTask:
                    data.enforceInterface(DESCRIPTOR);
                    stopRunningTask();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallBack:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder is turned into a null callback, which reaches the
                    // implementation as is.
                    registerCallBack(ITaskCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallBack:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallBack(ITaskCallBack.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    // Unknown codes go to Binder, which returns false for them.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITransManager {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public TransBean onTrans(TransBean bean) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (bean != null) {
                        data.writeInt(1);
                        bean.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous: it blocks until the reply is filled.
                    remote.transact(TRANSACTION_onTrans, data, reply, 0);
                    // Rethrows any exception the service side wrote before the reply is read.
                    reply.readException();
                    return reply.readInt() != 0 ? TransBean.CREATOR.createFromParcel(reply) : null;
                } finally {
                    // Recycled in finally, so both parcels go back to the pool even when transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isTaskRunning() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isTaskRunning, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopRunningTask() throws RemoteException {
                call(TRANSACTION_stopRunningTask, null);
            }

            @Override
            public void registerCallBack(ITaskCallBack taskCallBack) throws RemoteException {
                call(TRANSACTION_registerCallBack, taskCallBack);
            }

            @Override
            public void unregisterCallBack(ITaskCallBack taskCallBack) throws RemoteException {
                call(TRANSACTION_unregisterCallBack, taskCallBack);
            }

            /**
             * Shared path for the three void calls. stopRunningTask sends only the token and the
             * others add one strong binder, just as onTransact reads them.
             */
            private void call(int code, ITaskCallBack callBack) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (code != TRANSACTION_stopRunningTask) {
                        // A null callback goes out as a null binder.
                        data.writeStrongBinder(callBack == null ? null : callBack.asBinder());
                    }
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
