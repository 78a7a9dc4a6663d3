/*
 * Server end of the IPC channel. Each incoming message goes to the shared server message receiver,
 * and the server side always reports itself as not finishing.
 */
package com.alibaba.triver.ipc.server;

import android.os.RemoteException;

import com.alibaba.ariver.app.ipc.ServerMsgReceiver;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

class ServerIpcChannel extends IIpcChannel.Stub {

    final IpcMsgServerService service;

    ServerIpcChannel(IpcMsgServerService service) {
        this.service = service;
    }

    @Override
    public void sendMessage(IpcMessage ipcMessage) throws RemoteException {
        ServerMsgReceiver.getInstance().handleMessage(ipcMessage);
    }

    @Override
    public boolean isFinishing() throws RemoteException {
        return false;
    }
}
