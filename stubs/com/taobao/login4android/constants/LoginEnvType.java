// Stand-in for the login SDK's environments (com.taobao.login4android.constants.LoginEnvType).
package com.taobao.login4android.constants;

public enum LoginEnvType {
    ONLINE(1), PRE(2), DEV(3);

    private final int sdkEnvType;

    LoginEnvType(int sdkEnvType) {
        this.sdkEnvType = sdkEnvType;
    }

    public int getSdkEnvType() {
        return sdkEnvType;
    }
}
