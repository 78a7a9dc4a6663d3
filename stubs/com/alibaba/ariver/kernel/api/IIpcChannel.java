// Stand-in for the kernel's IPC channel (com.alibaba.ariver.kernel.api.IIpcChannel): a binder that
// carries IpcMessages between the main process and a mini-program process.
package com.alibaba.ariver.kernel.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.alibaba.ariver.kernel.ipc.IpcMessage;

public interface IIpcChannel extends IInterface {
    void sendMessage(IpcMessage message) throws RemoteException;

    boolean isFinishing() throws RemoteException;

    abstract class Stub extends Binder implements IIpcChannel {

        /** The channel behind a binder of this process (no cross-process proxy is made here). */
        public static IIpcChannel asInterface(IBinder binder) {
            return binder instanceof IIpcChannel ? (IIpcChannel) binder : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
