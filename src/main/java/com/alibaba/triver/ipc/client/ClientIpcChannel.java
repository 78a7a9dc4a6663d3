/*
 * Binder endpoint that a client process exposes over IPC. Each incoming message goes to the shared
 * client message receiver, and the finishing check reports on this process's top activity.
 */
package com.alibaba.triver.ipc.client;

import android.app.Activity;
import android.os.RemoteException;

import com.alibaba.ariver.app.ipc.ClientMsgReceiver;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.ipc.IpcMessage;

import java.lang.ref.WeakReference;

class ClientIpcChannel extends IIpcChannel.Stub {

    final IpcMsgClientService service;

    ClientIpcChannel(IpcMsgClientService service) {
        this.service = service;
    }

    @Override
    public void sendMessage(IpcMessage ipcMessage) throws RemoteException {
        ClientMsgReceiver.getInstance().handleMessage(ipcMessage);
    }

    @Override
    public boolean isFinishing() throws RemoteException {
        WeakReference<Activity> topActivityWR = RVProxy.get(RVEnvironmentService.class).getTopActivity();
        // The activity is held only weakly, so an absent or collected activity reads as not
        // finishing.
        return (topActivityWR.get() != null) && topActivityWR.get().isFinishing();
    }
}
