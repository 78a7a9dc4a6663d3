// Stand-in for the kernel's trace-debug device info (com.alibaba.ariver.tracedebug.bean.DeviceInfo): what the
// trace-debug manager tells the IDE about the app and the client; sent as JSON through its getters.
package com.alibaba.ariver.tracedebug.bean;

/**
 * A plain bean in this stub: getDeviceInfo makes a new instance on each call and fills nothing
 * itself, so every getter gives null or zero until its setter is called.
 */
public class DeviceInfo {
    private String appId;
    private String appName;
    private String appVersion;
    private String appHome;
    private long startTime;
    private long baseTime;
    private int configPageNum;
    private String clientName;
    private String clientVersion;

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo();
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppHome() {
        return appHome;
    }

    public void setAppHome(String appHome) {
        this.appHome = appHome;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setBaseTime(long baseTime) {
        this.baseTime = baseTime;
    }

    public int getConfigPageNum() {
        return configPageNum;
    }

    public void setConfigPageNum(int configPageNum) {
        this.configPageNum = configPageNum;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getClientVersion() {
        return clientVersion;
    }

    public void setClientVersion(String clientVersion) {
        this.clientVersion = clientVersion;
    }
}
