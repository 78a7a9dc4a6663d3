// Stand-in for the login SDK's device/app data provider.
package com.ali.user.mobile.app.dataprovider;

public class DataProviderFactory {
    private static final DataProvider PROVIDER = new DataProvider();

    public static DataProvider getDataProvider() {
        return PROVIDER;
    }

    public static android.content.Context getApplicationContext() {
        return unnamed.RuntimeConfig.getApplication();
    }

    /** What the login SDK knows of this device and app; nothing is known on this machine. */
    public static class DataProvider {
        public String getTTID() {
            return "";
        }

        public String getImei() {
            return "";
        }

        public String getImsi() {
            return "";
        }

        public String getDeviceId() {
            return "";
        }

        public String getAppkey() {
            return "";
        }

        public String getAlipaySsoDesKey() {
            return "";
        }

        /** The one site of this machine's sign-in. */
        public int getSite() {
            return 0;
        }

        public int getEnvType() {
            return com.taobao.login4android.constants.LoginEnvType.ONLINE.getSdkEnvType();
        }
    }
}
