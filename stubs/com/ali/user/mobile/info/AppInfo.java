// Stand-in for the login SDK's app info (com.ali.user.mobile.info.AppInfo): no device token here.
package com.ali.user.mobile.info;

public class AppInfo {

    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getUmidToken() {
        return "";
    }
}
