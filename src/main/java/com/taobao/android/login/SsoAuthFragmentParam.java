/*
 * Supplies the device and app identifiers an SSO remote request asks for, reading each value again
 * from shared singletons on every call. TTID, IMEI, IMSI, device id and app key come from the
 * global data provider, which also decides the atlas value.
 */
package com.taobao.android.login;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AlipayInfo;
import com.ali.user.mobile.info.AppInfo;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

class SsoAuthFragmentParam implements ISsoRemoteParam {
    final AuthFragment fragment;

    SsoAuthFragmentParam(AuthFragment fragment) {
        this.fragment = fragment;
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

    /**
     * Apdid and umid token come from their own info singletons rather than the data provider.
     */
    @Override
    public String getApdid() {
        return AlipayInfo.getInstance().getApdid();
    }

    @Override
    public String getUmidToken() {
        return AppInfo.getInstance().getUmidToken();
    }

    @Override
    public String getAtlas() {
        // Only the development environment reports an atlas value.
        return DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType() ? "daily" : "";
    }

    @Override
    public String getServerTime() {
        // This is the four-letter string "null", not a null reference, so callers get a non-null
        // value.
        return "null";
    }
}
