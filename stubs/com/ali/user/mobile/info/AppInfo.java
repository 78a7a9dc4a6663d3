// Stand-in for the login SDK's app info: no security token on this machine.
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
