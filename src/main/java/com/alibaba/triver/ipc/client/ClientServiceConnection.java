/*
 * Tracks this process's binding to the server service. On connect it wraps the binder as an IPC
 * channel and registers it as the server channel; on disconnect it unregisters that channel.
 */
package com.alibaba.triver.ipc.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;

class ClientServiceConnection implements ServiceConnection {

    final IpcMsgClientService service;

    ClientServiceConnection(IpcMsgClientService service) {
        this.service = service;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        RVLogger.d("AriverInt:IpcMsgClientService1", "onServiceConnected " + componentName);
        IpcChannelManager.getInstance().registerServerChannel(IIpcChannel.Stub.asInterface(iBinder));
        // The shared flag is cleared on both connect and disconnect, so a later bindServerService
        // call is free to bind again.
        IpcMsgClientService.binding = false;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        RVLogger.d("AriverInt:IpcMsgClientService1", "onServiceDisconnected " + componentName);
        IpcChannelManager.getInstance().unRegisterServerChannel();
        IpcMsgClientService.binding = false;
    }
}
