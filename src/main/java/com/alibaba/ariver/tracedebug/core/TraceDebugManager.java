/*
 * Runs one app's trace debugging session: the performance monitor, the trace reporter and sender,
 * and the WebSocket channel whose callbacks this class receives. connect gathers base times and
 * device details, picks the server URL and opens the channel on a worker thread. onConnected then
 * starts the sender and monitor and queues device info, and onDisconnected stops them and clears
 * the channel so that connect can run again. Messages from the channel are parsed as JSON commands
 * that flush cached traces, disconnect, or resend device info.
 */
package com.alibaba.ariver.tracedebug.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;
import com.alibaba.ariver.app.api.model.AppConfigModel;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.resource.api.models.AppInfoQuery;
import com.alibaba.ariver.resource.api.models.AppModel;
import com.alibaba.ariver.resource.api.proxy.RVAppInfoManager;
import com.alibaba.ariver.tracedebug.bean.DeviceInfo;
import com.alibaba.ariver.tracedebug.point.TraceDebugPoint;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSCallback;
import com.alibaba.ariver.tracedebug.ws.TraceDebugWSChannel;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Trace Debug Manager
 */
public class TraceDebugManager implements TraceDebugWSCallback {

    /**
     * Command values the remote side sends in the type field; handleCommand ignores any other
     * value.
     */
    private interface CommandType {
        String REFRESH = "refresh";
        String DISCONNECT = "disconnect";
        String GET_DEVICE_INFO = "getDeviceInfo";
    }

    /**
     * Shared static platform name, overwritten by each manager that finds an environment service.
     */
    static String platform = "";
    private static final String LOG_TAG = "TraceDebugLog";
    private PerfMonitor monitor;
    private DeviceInfo deviceInfo;
    private TraceDataSender sender =  new TraceDataSender();
    private TraceDataReporter reporter;
    private String serverUrl;
    TraceDebugWSChannel channel;
    private App app;
    private Relay relay;

    public TraceDebugManager(App app) {
        // The reporter's start URL is fixed here, and the reporter keeps only a weak reference to
        // sender, which this manager holds strongly.
        reporter = new TraceDataReporter(app.getStartUrl(), sender);
        // Both base times hold the construction time until connect replaces them.
        TraceDataReporter.appxBaseTime = TraceDataReporter.clientBaseTime = System.currentTimeMillis();
        monitor = new PerfMonitor(app, reporter);
        RVEnvironmentService environmentService = RVProxy.get(RVEnvironmentService.class);
        AppModel appModel = app.getData(AppModel.class);
        if (environmentService != null) {
            if (appModel != null && appModel.getAppInfoModel() != null) {
                platform = environmentService.convertPlatform(appModel.getAppInfoModel().getOrigin());
            } else {
                platform = environmentService.defaultPlatform();
            }
        }
    }

    public TraceDataReporter getReporter() {
        return reporter;
    }

    public void startMonitor() {
        if (monitor != null) {
            monitor.startMonitor();
        }
    }

    public void stopMonitor() {
        if (monitor != null) {
            monitor.stopMonitor();
        }
    }

    public void connect(App app, String userAgent, long startTime) {
        // A non-null channel means connect already ran and onDisconnected has not cleared it yet.
        if (channel != null) {
            // the connection is active
            return;
        }
        this.app = app;
        Bundle bundle = app.getStartParams();
        String channelId = BundleUtils.getString(bundle, "channelId");
        // Without a channelId start parameter nothing connects, and channel stays null.
        if (TextUtils.isEmpty(channelId)) {
            RVLogger.d(LOG_TAG, "registerWorker...channelId is null");
            return;
        }
        TraceDataReporter.appxBaseTime = startTime;
        TraceDebugPoint traceDebugPoint = ExtensionPoint.as(TraceDebugPoint.class).node(app).create();
        TraceDataReporter.clientBaseTime = traceDebugPoint.onCheckBaseTime();
        RVLogger.d(LOG_TAG, "appx: " + TraceDataReporter.appxBaseTime + ", client: " + TraceDataReporter.clientBaseTime);
        // For example, an appx start of 1000 and a client value of 0 leave both base times at
        // 1000.
        if (TraceDataReporter.clientBaseTime <= 0) {
            // 若拿不到客户端的基准时间，则使用 appx 的基准时间
            TraceDataReporter.clientBaseTime = TraceDataReporter.appxBaseTime;
        }
        // The channel exists before the socket opens, so isConnected is true from this point on.
        channel = new TraceDebugWSChannel(app.getAppId(), this);
        //fetch app info from app manager
        AppModel appModel = RVProxy.get(RVAppInfoManager.class).getAppModel(AppInfoQuery.make(app.getAppId()));
        //try to fetch app info
        if (appModel == null) {
            appModel = app.getData(AppModel.class);
        }
        // deviceInfo is only created here. If no app model is found the app fields stay unset.
        deviceInfo = DeviceInfo.getDeviceInfo();
        if (appModel != null) {
            deviceInfo.setAppId(appModel.getAppId());
            deviceInfo.setAppName(appModel.getAppInfoModel().getName());
            deviceInfo.setAppVersion(appModel.getAppVersion());
            deviceInfo.setAppHome(appModel.getAppInfoModel().getMainUrl());
        }
        deviceInfo.setStartTime(TraceDataReporter.appxBaseTime);
        deviceInfo.setBaseTime(TraceDataReporter.clientBaseTime);
        AppConfigModel appConfigModel = app.getData(AppConfigModel.class);
        if (appConfigModel != null) {
            // The page count comes from the app config's page list; with no config it is left
            // unset.
            deviceInfo.setConfigPageNum(appConfigModel.getPages().size());
        }
        AppContext appContext = app.getAppContext();
        if (appContext != null) {
            try {
                Context context = appContext.getContext().getApplicationContext();
                String packageName = context.getPackageName();
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
                String clientName = null;
                // The client name prefers the localized label resource and falls back to the
                // non-localized label; an empty result leaves the name unset.
                if (packageInfo.applicationInfo.labelRes != 0) {
                    clientName = context.getResources().getString(packageInfo.applicationInfo.labelRes);
                } else if (packageInfo.applicationInfo.nonLocalizedLabel != null) {
                    clientName = packageInfo.applicationInfo.nonLocalizedLabel.toString();
                }
                if (!TextUtils.isEmpty(clientName)) {
                    deviceInfo.setClientName(clientName);
                }
                deviceInfo.setClientVersion(packageInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        String serverUrl = this.serverUrl;
        // An address forced through setServerUrl skips the relay; otherwise a Relay is started and
        // the default channel URL is built from channelId and the app id.
        if (serverUrl == null) {
            relay = new Relay(app);
            relay.start();
            serverUrl = String.format("wss://openchannel.example/group/connect/%s?scene=tinyAppDebug&roleType=TINYAPP&roleId=%s", channelId, app.getAppId());
        }
        RVLogger.e(LOG_TAG, "connect: " + serverUrl);
        Map<String, String> wsExtraHeaders = new HashMap<>();
        wsExtraHeaders.put("User-Agent", userAgent);
        // The connect runs on the urgent executor, so this method returns before the channel is
        // open.
        ExecutorUtils.execute(ExecutorType.URGENT, new ConnectTask(this, serverUrl, wsExtraHeaders));
    }

    public boolean isConnected() {
        return channel != null;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public void onConnected(String channelName) {
        // The sender only sends once it has this channel and the channel reports CONNECTED.
        sender.setChannel(channel);
        // The relay is created only on the default-URL path in connect.
        if (serverUrl == null) {
            relay.stop();
        }
        sender.start();
        // The monitor is usually already running after install, so this call normally does
        // nothing; after a disconnect it restarts the monitor.
        monitor.startMonitor();
        // Device info goes on the priority queue, so it is sent before any cached trace batch.
        sendDeviceInfo();
        TraceDebugPoint traceDebugPoint = ExtensionPoint.as(TraceDebugPoint.class).node(app).create();
        if ( null != traceDebugPoint ){
            traceDebugPoint.onStart(reporter);
        }
    }

    @Override
    public void onDisconnected(String channelId) {
        if (serverUrl == null) {
            // The monitor and sender are only stopped, so another connect starts them again
            // and the reporter handed out at init keeps feeding them.
            relay.stop();
        }
        monitor.stopMonitor();
        sender.stop();
        // Clearing channel lets connect run again, and clearing serverUrl means a forced address
        // is used for one connection only.
        channel = null;
        serverUrl = null;
        TraceDebugPoint traceDebugPoint = ExtensionPoint.as(TraceDebugPoint.class).node(app).create();
        if ( null != traceDebugPoint )
            traceDebugPoint.onStop();
    }

    @Override
    public void onBinaryMessage(byte[] data) {
        // Binary frames are decoded with the platform default charset and then handled as text.
        onTextMessage(new String(data));
    }

    @Override
    public void onTextMessage(String message) {
        try {
            JSONObject commandObj = JSONObject.parseObject(message);
            RVLogger.d(LOG_TAG, commandObj.toJSONString());
            handleCommand(commandObj);
        } catch (Exception error) {
            // Any parse or command failure is passed to onError with type 1, and onError does
            // nothing here.
            onError("", 1, String.format("data parse error, message=%s", message));
        }
    }

    public void handleCommand(JSONObject command) {
        // Messages with no type, or with a type not listed here, are ignored.
        if (command.containsKey("type")) {
            switch (command.getString("type")) {
                case CommandType.REFRESH:
                    // 触发追踪数据发送
                    sender.flushCache();
                    break;
                case CommandType.DISCONNECT:
                    // 触发调试中断
                    channel.disconnect();
                    break;
                case CommandType.GET_DEVICE_INFO:
                    sendDeviceInfo();
                    break;
            }
        }
    }

    private void sendDeviceInfo() {
        try {
            JSONObject deviceJSON = new JSONObject();
            deviceJSON.put("type", "getDeviceInfo");
            // The reply uses the same getDeviceInfo type the remote side asks with, and it goes
            // ahead of any trace batch.
            deviceJSON.put("data", deviceInfo);
            sender.enqueue(deviceJSON.toJSONString());
        } catch (Exception error) {
            error.printStackTrace();
        }
    }

    @Override
    public void onError(String channelId, int errorType, String errorMessage) {

    }
}
