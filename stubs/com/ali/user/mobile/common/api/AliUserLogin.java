// Stand-in for the login SDK's entry point (com.ali.user.mobile.common.api.AliUserLogin): keeps the app's login appearance.
package com.ali.user.mobile.common.api;

public class AliUserLogin {

    /** Read by the login screen host to pick the app's fragments; null means the stock ones. */
    public static LoginApprearanceExtensions mAppreanceExtentions;

    private static final AliUserLogin INSTANCE = new AliUserLogin();

    public static AliUserLogin getInstance() {
        return INSTANCE;
    }

    /** No caller trace is kept here. */
    public String getApiReferStr() {
        return "";
    }

    public static void setLoginAppreanceExtions(LoginApprearanceExtensions extensions) {
        mAppreanceExtentions = extensions;
    }
}
