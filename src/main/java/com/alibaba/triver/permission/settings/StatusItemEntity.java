package com.alibaba.triver.permission.settings;

/**
 * One scope of an app's authorization settings: its name and shown name, whether the user granted
 * it, and whether it is a local (device) API rather than an open-platform scope.
 */
public class StatusItemEntity {
    public String appId;
    public String scopeName;
    public String displayName;
    public boolean hasAccess;
    public boolean isLocalApi;
}
