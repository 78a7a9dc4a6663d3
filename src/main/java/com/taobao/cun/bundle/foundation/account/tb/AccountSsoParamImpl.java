/*
 * Supplies the device and app values that the SSO launcher asks for. Most getters read from the
 * login SDK's data provider, and the umid token comes from AppInfo. Each getter reads its value
 * again on every call, so nothing is cached here.
 */
package com.taobao.cun.bundle.foundation.account.tb;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

public class AccountSsoParamImpl implements ISsoRemoteParam {
    public final AccountTBServiceImpl owner;

    public AccountSsoParamImpl(AccountTBServiceImpl owner){
        this.owner = owner;
    }

    @Override
    public String getTtid() {
        return DataProviderFactory.getDataProvider().getTTID();
    }

    @Override
    public String getImei() {
        return DataProviderFactory.getDataProvider().getImei();
    }

    @Override
    public String getImsi() {
        return DataProviderFactory.getDataProvider().getImsi();
    }

    @Override
    public String getDeviceId() {
        return DataProviderFactory.getDataProvider().getDeviceId();
    }

    @Override
    public String getAppKey() {
        return DataProviderFactory.getDataProvider().getAppkey();
    }

    @Override
    public String getUmidToken() {
        return AppInfo.getInstance().getUmidToken();
    }

    @Override
    public String getAtlas() {
        // Returns "daily" only when the provider's env type equals the DEV SDK env type. Every
        // other environment gets an empty string.
        if (DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType()) {
            return "daily";
        } else {
            return "";
        }
    }

    @Override
    public String getApdid() {
        return "";
    }

    @Override
    public String getServerTime() {
        // Returns the four-letter text "null", not a null reference, so callers always receive a
        // non-null string.
        return "null";
    }

}
