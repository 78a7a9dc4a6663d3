/*
 * Supplies the values the SSO login asks for when ResultActivity hands over a Taobao result: the
 * UMID token from AppInfo, the TTID and app key from the login data provider, and an environment
 * label. Apdid is an empty string, and device id, IMEI, IMSI and server time are null. Each getter
 * first defers to the $ipChange hook when it is set.
 */
package com.alibaba.cun.superb;

import com.ali.user.mobile.app.dataprovider.DataProviderFactory;
import com.ali.user.mobile.info.AppInfo;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.sso.v2.launch.model.ISsoRemoteParam;
import com.taobao.login4android.constants.LoginEnvType;

public class SsoRemoteParam implements ISsoRemoteParam {
    public static transient volatile IpChange $ipChange;
    public final ResultActivity activity;

    public SsoRemoteParam(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getUmidToken() {
        IpChange ipChange = $ipChange;
        // Read from the AppInfo singleton on each call rather than kept here.
        return ipChange == null || !(ipChange instanceof IpChange) ? AppInfo.getInstance().getUmidToken() : (String) ipChange.ipc$dispatch("getUmidToken.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getAtlas() {
        IpChange ipChange = $ipChange;
        // With no hook, this nested conditional compares the provider's env type with the DEV SDK
        // env type and returns daily when they match, otherwise an empty string.
        return ipChange == null || !(ipChange instanceof IpChange) ? DataProviderFactory.getDataProvider().getEnvType() == LoginEnvType.DEV.getSdkEnvType() ? "daily" : "" : (String) ipChange.ipc$dispatch("getAtlas.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getTtid() {
        IpChange ipChange = $ipChange;
        return ipChange == null || !(ipChange instanceof IpChange) ? DataProviderFactory.getDataProvider().getTTID() : (String) ipChange.ipc$dispatch("getTtid.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getAppKey() {
        IpChange ipChange = $ipChange;
        return ipChange == null || !(ipChange instanceof IpChange) ? DataProviderFactory.getDataProvider().getAppkey() : (String) ipChange.ipc$dispatch("getAppKey.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getApdid() {
        IpChange ipChange = $ipChange;
        return ipChange == null || !(ipChange instanceof IpChange) ? "" : (String) ipChange.ipc$dispatch("getApdid.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getDeviceId() {
        IpChange ipChange = $ipChange;
        // This getter and the three below it return null unless the hook supplies a value.
        return ipChange == null || !(ipChange instanceof IpChange) ? null : (String) ipChange.ipc$dispatch("getDeviceId.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getImei() {
        IpChange ipChange = $ipChange;
        return ipChange == null || !(ipChange instanceof IpChange) ? null : (String) ipChange.ipc$dispatch("getImei.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getImsi() {
        IpChange ipChange = $ipChange;
        return ipChange == null || !(ipChange instanceof IpChange) ? null : (String) ipChange.ipc$dispatch("getImsi.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getServerTime() {
        IpChange ipChange = $ipChange;
        return ipChange == null || !(ipChange instanceof IpChange) ? null : (String) ipChange.ipc$dispatch("getServerTime.()Ljava/lang/String;", new Object[]{this});
    }
}
