/*
 * Receives IPC messages for an app that runs in the main process and hands each one to the
 * ClientMsgReceiver singleton. isFinishing always reports false, so this channel never presents
 * itself as closing.
 */
package com.alibaba.triver;

import android.os.RemoteException;

import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

class ClientIpcChannel extends IIpcChannel.Stub {

    final TriverStartClientProxy starter;

    ClientIpcChannel(TriverStartClientProxy starter) {
        this.starter = starter;
    }

    @Override
    public void sendMessage(IpcMessage message) throws RemoteException {
        // Only messages whose bizMsg.what is 204 get their biz retagged as "triver_process" before
        // being handled, and every other message is passed on unchanged.
        if (204 == message.bizMsg.what) {
            message.biz = "triver_process";
            ClientMsgReceiver.getInstance().handleMessage(message);
        } else {
            ClientMsgReceiver.getInstance().handleMessage(message);
        }
    }

    @Override
    public boolean isFinishing() throws RemoteException {
        return false;
    }
}
