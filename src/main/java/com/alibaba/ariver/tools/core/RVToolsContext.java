/*
 * Holds the state shared by one install: the start config, the server session and a device id read
 * on first use. The session is set only by a NETWORK install, so the session id and URL getters
 * need that mode, and the bundle getters need a start config built with a bundle.
 */
package com.alibaba.ariver.tools.core;

import android.os.Bundle;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.tools.utils.DeviceIdUtils;

public class RVToolsContext {
    private RVToolsStartConfig startConfig;
    private RVToolsSession serverInfo;
    private String deviceId;

    public RVToolsStartConfig getStartConfig() {
        return startConfig;
    }

    public RVToolsSession getServerInfo() {
        return serverInfo;
    }

    public void setStartConfig(RVToolsStartConfig startConfig) {
        this.startConfig = startConfig;
    }

    public void setServerInfo(RVToolsSession serverInfo) {
        this.serverInfo = serverInfo;
    }

    public String getSessionId() {
        return serverInfo.getSessionId();
    }

    /**
     * The device id the tool's messages carry, read once per install.
     */
    public String getDeviceId() {
        // Cached after the first call, so DeviceIdUtils is queried once per context.
        if (deviceId == null) {
            deviceId = DeviceIdUtils.getDeviceId();
        }
        return deviceId;
    }

    public String getWebSocketUrl() {
        return serverInfo.getWebSocketUrl();
    }

    public StartClientBundle getStartClientBundle() {
        return startConfig.getStartClientBundle();
    }

    public Bundle getStartParams() {
        return getStartClientBundle().startParams;
    }
}
