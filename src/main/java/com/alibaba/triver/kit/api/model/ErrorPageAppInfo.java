/*
 * Carries the app and page details that an error view is built from, as taken by IAppLoadProxy's
 * getErrorView and onAppLoadError.
 */
package com.alibaba.triver.kit.api.model;

public class ErrorPageAppInfo {
    
    public String appId;
    public String appName;
    public String appIcon;
    public String appDesc;
    public String appVersion;
    
    public String pageUrl;
    public String pageTitle;

    public ErrorPageAppInfo() {
    }
    
    /**
     * Parameters come as id, name, version, icon, description, which differs from the field order,
     * and the page URL and title stay null.
     */
    public ErrorPageAppInfo(String appId, String appName, String appVersion, String appIcon, String appDesc) {
        this.appId = appId;
        this.appName = appName;
        this.appVersion = appVersion;
        this.appIcon = appIcon;
        this.appDesc = appDesc;
    }

}
