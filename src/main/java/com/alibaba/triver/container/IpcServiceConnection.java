/*
 * On connect, the binder is stored on the slot's LaunchInfo, linked for death through the manager,
 * and registered as a client IPC channel under the app record's start token.
 */
package com.alibaba.triver.container;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;

/**
 * Connection to the service of an app's process slot: keeps its binder, watches it for death and
 * registers it as the app's IPC channel.
 */
class IpcServiceConnection implements ServiceConnection {
    final AppProcessManager manager;
    final RVAppRecord record;
    final AppProcessManager.LaunchInfo info;
    final Context context;

    IpcServiceConnection(AppProcessManager manager, RVAppRecord record, AppProcessManager.LaunchInfo info, Context context) {
        this.manager = manager;
        this.record = record;
        this.info = info;
        this.context = context;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        info.binder = binder;
        manager.linkBinderDeath(context, record, info, binder, this);
        // asInterface wraps the raw binder in the IIpcChannel interface, returning the local
        // object when the service runs in the same process.
        IIpcChannel channel = IIpcChannel.Stub.asInterface(binder);
        if (channel != null) {
            IpcChannelManager.getInstance().registerClientChannel(record.getStartToken(), channel);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the stored binder is dropped here; the channel registration is left as it is.
        info.binder = null;
    }
}
