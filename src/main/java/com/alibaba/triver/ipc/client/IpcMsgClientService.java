/*
 * Service that initializes the runtime in its process and links the process to the server service.
 * onCreate sets up the runtime, builds the client channel that onBind hands out, then starts a
 * bind that ClientServiceConnection completes. onStartCommand schedules PreLaunchTask on the first
 * start, warms loading images named in the intent, and retries the bind. binding and preLaunched
 * are static, so all instances in a process share them.
 */
package com.alibaba.triver.ipc.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.ariver.integration.RVInitializer;
import com.alibaba.ariver.kernel.api.IIpcChannel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.kernel.ipc.IpcChannelManager;
import com.alibaba.triver.impl.RVPrinterImpl;
import com.alibaba.triver.ipc.server.IpcMsgServerService;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.point.OnPreloadPoint;
import com.alibaba.triver.trace.TriverTraceLogger;
import com.alibaba.triver.utils.DrawableCache;

import unnamed.ProcessResourceManager;

public class IpcMsgClientService extends Service {

    /**
     * Behaves like the base service, then records a performance log and a trace entry with the
     * package name and process id once creation finishes.
     */
    public static class IpcMsgClientService1 extends IpcMsgClientService {
        @Override
        public void onCreate() {
            super.onCreate();
            RVLogger.printPerformanceLog("Process",  "first process init finish");
            TriverTraceLogger.writeBasicLog(
                    "Triver/Process", null,
                    "FirstProcessInitFinish", null,
                    getApplication().getPackageName() + "  ProcessId : " + Process.myPid(),
                    null
            );
        }
    }
    /**
     * Adds nothing to the base service; the numbered subclasses differ only in class identity.
     */
    public static class IpcMsgClientService2 extends IpcMsgClientService{

    }
    public static class IpcMsgClientService3 extends IpcMsgClientService{

    }
    public static class IpcMsgClientService4 extends IpcMsgClientService{

    }

    public static class IpcMsgClientService5 extends IpcMsgClientService{

    }

    /**
     * True while a bind request is outstanding, so repeated calls do not issue a second bind. The
     * connection callbacks also write it, which is why it is volatile.
     */
    static volatile boolean binding = false;

    private static final String LOG_TAG = "AriverInt:IpcMsgClientService1";

    ServiceConnection serviceConnection = null;

    private IIpcChannel channel;

    /**
     * Because this is static, once the first onStartCommand sets it, later starts in the same
     * process skip scheduling the pre-launch work.
     */
    private static volatile boolean preLaunched = false;

    @Override
    public void onCreate() {
        super.onCreate();
        RVLogger.d(LOG_TAG, "onCreate");
        RVInitializer.setPrinter(new RVPrinterImpl());
        RVInitializer.init(getApplication());
        // The channel must exist before any client binds, because onBind returns its binder.
        channel = new ClientIpcChannel(this);
        bindServerService();
        ProcessResourceManager.registerIpcService(this);
        // Lets registered extensions run their preload work once the process is set up.
        OnPreloadPoint onPreloadPoint = ExtensionPoint.as(OnPreloadPoint.class).create();
        onPreloadPoint.processCreatedPointPreload();
        RVLogger.printPerformanceLog("Process",  "process init finish");
        TriverTraceLogger.writeBasicLog(
                "Triver/Process", null,
                "ProcessInitStart", null,
                getApplication().getPackageName() + "  ProcessId : " + Process.myPid(),
                null
        );
    }

    /**
     * Does nothing if a server channel is already registered or a bind is pending. The lock is per
     * instance, but the static flag guards across instances.
     */
    private synchronized void bindServerService() {
        if (IpcChannelManager.getInstance().getServerChannel() == null) {
            if (!binding) {
                try {
                    binding = true;
                    Intent serverService = new Intent();
                    serverService.setClass(this, IpcMsgServerService.class);
                    ClientServiceConnection serviceConnection = new ClientServiceConnection(this);
                    // BIND_AUTO_CREATE starts the server service if needed; the result arrives
                    // later in ClientServiceConnection.
                    this.bindService(serverService, serviceConnection, Context.BIND_AUTO_CREATE);
                    this.serviceConnection = serviceConnection;
                    RVLogger.d(LOG_TAG, "Stub Service try bind finish");
                } catch (Exception e) {
                    RVLogger.e(LOG_TAG, "checkConnection exception:", e);
                    // Reset so that a later call, such as the one in onStartCommand, can try
                    // again.
                    binding = false;
                }
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        try {
            // Any exception from unbinding is swallowed here and in onDestroy, so unbinding twice
            // is tolerated.
            this.unbindService(serviceConnection);
        } catch (Exception e) {
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            this.unbindService(serviceConnection);
        } catch (Exception e) {
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        RVLogger.d(LOG_TAG, "onStartCommand");
        super.onStartCommand(intent, flags, startId);
        // The flag is set right after scheduling, inside a lock on the initializer class. The task
        // runs later on the idle executor instead of inside this call.
        if (!preLaunched) {
            synchronized (RVInitializer.class) {
                // run the pre-launch work once, on the idle executor
                RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.IDLE).execute(new PreLaunchTask(this, intent));
                preLaunched = true;
            }
        }
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // Sets this class's loader so that parceled values in the extras can be read.
                bundle.setClassLoader(getClassLoader());
                if (bundle.containsKey("processMessage")) {
                    loadLoadingImages(bundle.getBundle("processMessage"));
                }
            }
        }
        // Retried on every start in case an earlier bind failed or the server disconnected.
        bindServerService();
        return START_NOT_STICKY;
    }

    protected void loadLoadingImages(Bundle bundle) {
        if (bundle != null) {
            String loadingImage = bundle.getString("loadingImage");
            String loadingLogo = bundle.getString("loadingLogo");
            if (!TextUtils.isEmpty(loadingImage)) {
                //cache
                Drawable drawable = DrawableCache.getDrawable(loadingImage);
                // Only a cache miss triggers a load whose callback caches the result. The logo is
                // requested every time, with no callback, and may be null.
                if (drawable == null) {
                    RVProxy.get(IImageProxy.class).loadImage(loadingImage, null, new ImageLoadCallback(this, loadingImage));
                }
                RVProxy.get(IImageProxy.class).loadImage(loadingLogo, null, null);
            }
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        RVLogger.d(LOG_TAG, "onBind");
        return channel.asBinder();
    }
}
