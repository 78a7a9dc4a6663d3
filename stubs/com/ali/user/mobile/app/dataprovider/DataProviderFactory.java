// Stand-in for the login SDK's data provider registry (com.ali.user.mobile.app.dataprovider.DataProviderFactory):
// one provider with the online environment and no keys.
package com.ali.user.mobile.app.dataprovider;

public class DataProviderFactory {

    private static final DataProvider PROVIDER = new DataProvider();

    public static DataProvider getDataProvider() {
        return PROVIDER;
    }

    public static class DataProvider {
        public int getEnvType() {
            return 1;
        }

        public String getTTID() {
            return "";
        }

        public String getAppkey() {
            return "";
        }

        public String getAlipaySsoDesKey() {
            return "";
        }
    }
}
