/*
 * Defines a Binder-style encoding and decoding service that can be called across processes. The
 * Stub subclass is the receiving side: it turns each incoming transaction code back into a call on
 * its own methods. The nested proxy is the calling side: it writes the same arguments into a
 * Parcel and sends them through an IBinder. asInterface chooses between a local object and the
 * proxy. Both sides must agree on the descriptor, the transaction codes, and the exact order and
 * encoding of every argument, so a change on one side needs the same change on the other.
 */
package com.taobao.taobao.scancode.encode.aidlservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IEncodeService extends IInterface {

    public void encode(String content, String extra, int size, MaSizeType sizeType, boolean enabled, EncodeCallback callback)
            throws RemoteException;

    public void encodeMa3(int mode, byte[] data, int width, int height, String text, int margin, int quietZone, int errorLevel, char separator, int version, EncodeCallback callback)
            throws RemoteException;

    public void encodeMa3WithColor(int mode, byte[] data, int width, int height, String text, int margin, int quietZone, int errorLevel, char separator, int version,
                  EncodeCallback callback, int color) throws RemoteException;

    public String encodeString(String data) throws RemoteException;

    public String encodeStringWithSize(String data, int size) throws RemoteException;

    public void decodeBitmap(byte[] data, int format, DecodeCallback callback) throws RemoteException;

    public static abstract class Stub extends Binder implements IEncodeService {
        /**
         * Attached to the Stub in its constructor, checked by enforceInterface on every call and
         * returned for INTERFACE_TRANSACTION. The proxy writes the same text as a literal token,
         * so the two strings must stay identical.
         */
        private static final String DESCRIPTOR = "com.taobao.taobao.scancode.encode.aidlservice.IEncodeService";
        /**
         * The codes count up from FIRST_CALL_TRANSACTION, from encode at +0 to decodeBitmap at +5.
         * They stay in the user call range, away from system codes such as INTERFACE_TRANSACTION.
         * The proxy sends these same constants, so renumbering affects both sides together.
         */
        static final int TRANSACTION_encode = IBinder.FIRST_CALL_TRANSACTION+0;
        static final int TRANSACTION_encodeMa3 = IBinder.FIRST_CALL_TRANSACTION+1;
        static final int TRANSACTION_encodeMa3WithColor = IBinder.FIRST_CALL_TRANSACTION+2;
        static final int TRANSACTION_encodeString = IBinder.FIRST_CALL_TRANSACTION+3;
        static final int TRANSACTION_encodeStringWithSize = IBinder.FIRST_CALL_TRANSACTION+4;
        static final int TRANSACTION_decodeBitmap = IBinder.FIRST_CALL_TRANSACTION+5;

        /**
         * Attaching this object under DESCRIPTOR is what lets queryLocalInterface return it to a
         * caller in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder. If queryLocalInterface finds an IEncodeService, the
         * caller gets that object itself and calls skip parceling; otherwise the binder is wrapped
         * in a proxy that marshals every call.
         */
        public static IEncodeService asInterface(IBinder binder) {
            if(binder == null)
                return null;
            IInterface in = binder.queryLocalInterface(DESCRIPTOR);
            if(in == null || !(in instanceof IEncodeService)) {
                return new EncodeServiceProxy(binder);
            }
            return (IEncodeService) in;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case checks the interface token, reads the arguments in exactly the order the proxy
         * wrote them, and calls the method. It then writes a no-exception header and any result.
         * Returning true marks the code as handled; codes not listed fall through to Binder's
         * default handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_encode: {
                    // enforceInterface throws if the caller's token does not match DESCRIPTOR, so
                    // a parcel meant for another interface is rejected before any argument is
                    // read.
                    data.enforceInterface(DESCRIPTOR);
                    String content = data.readString();
                    String extra = data.readString();
                    int size = data.readInt();
                    // A leading int flags the nullable MaSizeType. 0 means null; any other value
                    // means its three ints follow and CREATOR rebuilds them. This matches the
                    // proxy, which writes 1 followed by writeToParcel.
                    MaSizeType sizeType = data.readInt()!=0 ? MaSizeType.CREATOR.createFromParcel(data) : null;
                    // Booleans travel as ints, and any nonzero value reads as true.
                    boolean enabled = data.readInt()!=0;
                    // The callback arrives as a binder and is turned back into an EncodeCallback
                    // so this side can call it.
                    EncodeCallback cb = com.taobao.taobao.scancode.encode.aidlservice.EncodeCallback.Stub.asInterface(data.readStrongBinder());
                    this.encode(content, extra, size, sizeType, enabled, cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encodeMa3: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    byte[] arr = data.createByteArray();
                    int w = data.readInt();
                    int h = data.readInt();
                    String content = data.readString();
                    int margin = data.readInt();
                    int qz = data.readInt();
                    int ec = data.readInt();
                    // The proxy widened the separator to an int, so it is narrowed back to a char
                    // here; for example, ',' travels as 44.
                    char sep = (char)data.readInt();
                    int l = data.readInt();
                    EncodeCallback cb = com.taobao.taobao.scancode.encode.aidlservice.EncodeCallback.Stub.asInterface(data.readStrongBinder());
                    // Values are matched only by position, so a value's name on the proxy side
                    // does not carry over; the tenth value written lands in l.
                    this.encodeMa3(mode, arr, w, h, content, margin, qz, ec, sep, l, cb);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encodeMa3WithColor: {
                    data.enforceInterface(DESCRIPTOR);
                    int mode = data.readInt();
                    byte[] arr = data.createByteArray();
                    int w = data.readInt();
                    int h = data.readInt();
                    String content = data.readString();
                    int margin = data.readInt();
                    int qz = data.readInt();
                    int ec = data.readInt();
                    char sep = (char)data.readInt();
                    int l = data.readInt();
                    EncodeCallback cb = com.taobao.taobao.scancode.encode.aidlservice.EncodeCallback.Stub.asInterface(data.readStrongBinder());
                    // color is read after the callback binder because the proxy writes it last;
                    // reading it before the binder would misread both.
                    int color = data.readInt();
                    this.encodeMa3WithColor(mode, arr, w, h, content, margin, qz, ec, sep, l, cb, color);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_encodeString: {
                    data.enforceInterface(DESCRIPTOR);
                    String content = data.readString();
                    // The result is written after writeNoException, so the proxy's readException
                    // consumes the header before readString picks up the value.
                    String result = this.encodeString(content);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_encodeStringWithSize: {
                    data.enforceInterface(DESCRIPTOR);
                    String content = data.readString();
                    int size = data.readInt();
                    String result = this.encodeStringWithSize(content, size);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_decodeBitmap: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] arr = data.createByteArray();
                    int format = data.readInt();
                    DecodeCallback cb = com.taobao.taobao.scancode.encode.aidlservice.DecodeCallback.Stub.asInterface(data.readStrongBinder());
                    this.decodeBitmap(arr, format, cb);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Used when the binder is not local. Each method marshals its arguments into a pooled
         * Parcel, makes a blocking transact call and unpacks the reply.
         */
        private static class EncodeServiceProxy implements IEncodeService {
            private IBinder remote;

            EncodeServiceProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void encode(String content, String extra, int size, MaSizeType sizeType, boolean enabled, EncodeCallback callback) throws RemoteException {
                // Both parcels come from the Parcel pool and are recycled in finally, so they are
                // returned even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is the literal descriptor text, and the Stub's enforceInterface
                    // compares it against DESCRIPTOR.
                    data.writeInterfaceToken("com.taobao.taobao.scancode.encode.aidlservice.IEncodeService");
                    data.writeString(content);
                    data.writeString(extra);
                    data.writeInt(size);
                    // Writes the nullable-parcelable flag: 1 followed by the object's three ints,
                    // or just 0 for null.
                    if(sizeType != null) {
                        data.writeInt(1);
                        sizeType.writeToParcel(data, 0);
                    }
                    else {
                        data.writeInt(0);
                    }
                    data.writeInt(enabled ? 1 : 0);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Flag 0 makes the call synchronous, so reply is filled before transact
                    // returns.
                    remote.transact(TRANSACTION_encode, data, reply, 0);
                    // Rethrows any exception the Stub side recorded in the reply; after
                    // writeNoException it only consumes the header.
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes its ten values into the same slots the Stub reads. writeInt widens the char
             * param, and the Stub narrows it back.
             */
            @Override
            public void encodeMa3(int mode, byte[] bytes, int width, int height,
                    String textFormat, int ecLevel, int separator, int timeout,
                    char param, int margin, EncodeCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.taobao.scancode.encode.aidlservice.IEncodeService");
                    data.writeInt(mode);
                    data.writeByteArray(bytes);
                    data.writeInt(width);
                    data.writeInt(height);
                    data.writeString(textFormat);
                    data.writeInt(ecLevel);
                    data.writeInt(separator);
                    data.writeInt(timeout);
                    data.writeInt(param);
                    data.writeInt(margin);
                    data.writeStrongBinder(callback != null ? callback
                            .asBinder() : null);
                    remote.transact(TRANSACTION_encodeMa3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as encodeMa3, plus color appended after the callback binder, which is
             * where the Stub reads it.
             */
            public void encodeMa3WithColor(int mode, byte[] bytes, int width, int height,
                    String textFormat, int ecLevel, int separator, int timeout,
                    char param, int margin, EncodeCallback callback, int color) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.taobao.scancode.encode.aidlservice.IEncodeService");
                    data.writeInt(mode);
                    data.writeByteArray(bytes);
                    data.writeInt(width);
                    data.writeInt(height);
                    data.writeString(textFormat);
                    data.writeInt(ecLevel);
                    data.writeInt(separator);
                    data.writeInt(timeout);
                    data.writeInt(param);
                    data.writeInt(margin);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    data.writeInt(color);
                    remote.transact(TRANSACTION_encodeMa3WithColor, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The string is read only after readException succeeds; a remote exception surfaces as
             * a thrown exception and no value is returned.
             */
            public String encodeString(String content) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.taobao.scancode.encode.aidlservice.IEncodeService");
                    data.writeString(content);
                    remote.transact(TRANSACTION_encodeString, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Like encodeString, with the size int written after the content to match the Stub's
             * read order.
             */
            public String encodeStringWithSize(String content, int size) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.taobao.scancode.encode.aidlservice.IEncodeService");
                    data.writeString(content);
                    data.writeInt(size);
                    remote.transact(TRANSACTION_encodeStringWithSize, data, reply, 0);
                    reply.readException();
                    String result = reply.readString();
                    return result;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            public void decodeBitmap(byte[] bitmap, int codeType, DecodeCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.taobao.taobao.scancode.encode.aidlservice.IEncodeService");
                    data.writeByteArray(bitmap);
                    data.writeInt(codeType);
                    data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    remote.transact(TRANSACTION_decodeBitmap, data, reply, 0);
                    reply.readException();
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
