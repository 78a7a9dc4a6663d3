package com.alibaba.triver.permission.settings;

/**
 * One authorisation scope of an app on the settings page: its name and label, whether it is
 * granted, and whether it is a local (device) permission of the app or a server-side scope.
 */
public class StatusItemEntity {
    /**
     * The app the scope belongs to; scopeName names the scope and displayName is its label.
     */
    public String appId;
    public String scopeName;
    public String displayName;
    public boolean hasAccess;
    public boolean isLocalApi;
}
