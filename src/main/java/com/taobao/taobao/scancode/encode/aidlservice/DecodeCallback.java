/*
 * Binder interface that carries a decode result across processes. asInterface returns the local
 * object when the binder lives in this process. Otherwise it returns a Proxy, which writes each
 * call into a Parcel and transacts it. Stub.onTransact reads that parcel in the same order and
 * calls the local onSuccess or onError. The two sides must keep the descriptor, the transaction
 * codes and the field order in step.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hears the end of a picture's decode: the code's text, or the error. Stub is the receiving side; a
 * callback in another process is reached through its proxy.
 */
public interface DecodeCallback extends IInterface {

    void onSuccess(String text) throws RemoteException;

    void onError(EncodeError error) throws RemoteException;

    abstract class Stub extends Binder implements DecodeCallback {
        private static final String DESCRIPTOR = "com.taobao.taobao.scancode.encode.aidlservice.DecodeCallback";
        /**
         * Each transaction code pairs a method with its proxy call: onSuccess is the first code
         * and onError the next.
         */
        static final int TRANSACTION_onSuccess = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under the descriptor, so that queryLocalInterface in the same
            // process finds it and no parceling happens.
            attachInterface(this, DESCRIPTOR);
        }

        public static DecodeCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof DecodeCallback ? (DecodeCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onSuccess) {
                // Rejects a parcel whose interface token is not this descriptor by throwing
                // SecurityException.
                data.enforceInterface(DESCRIPTOR);
                onSuccess(data.readString());
                reply.writeNoException();
                return true;
            }
            if (code == TRANSACTION_onError) {
                data.enforceInterface(DESCRIPTOR);
                // A leading 0 means the proxy sent a null error. Otherwise a code and a message
                // follow, and EncodeErrorCreator reads them back.
                onError(data.readInt() != 0 ? new EncodeErrorCreator().readEncodeError(data) : null);
                reply.writeNoException();
                return true;
            }
            // Unknown codes go to Binder's default handling, which covers system transactions such
            // as the interface query.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements DecodeCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSuccess(String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(text);
                    remote.transact(TRANSACTION_onSuccess, data, reply, 0);
                    // Rethrows here any exception that the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Parcels taken from obtain go back to the pool even if transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(EncodeError error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A presence flag comes first so that a null error survives the trip. The code
                    // and message follow, in the order onTransact reads them.
                    data.writeInt(error != null ? 1 : 0);
                    if (error != null) {
                        data.writeInt(error.code);
                        data.writeString(error.message);
                    }
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
