/*
 * Service that client processes bind to. Every bind receives the binder of the single
 * ServerIpcChannel created in onCreate, which forwards messages to the server-side receiver.
 */
package com.alibaba.triver.ipc.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.common.utils.RVLogger;

public class IpcMsgServerService extends Service {

    private static final String LOG_TAG = "AriverInt:IpcMsgServerService";

    private static boolean serverStarted = false;

    private IIpcChannel channel;

    @Override
    public void onCreate() {
        super.onCreate();
        RVLogger.d(LOG_TAG, "onCreate");
        // The channel is created here because onBind returns its binder.
        channel = new ServerIpcChannel(this);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        RVLogger.d(LOG_TAG, "onBind " + intent);
        return channel.asBinder();
    }
}
