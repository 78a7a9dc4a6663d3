// Stand-in for the SSO launcher's device parameters (com.taobao.android.sso.v2.launch.model.ISsoRemoteParam).
package com.taobao.android.sso.v2.launch.model;

public interface ISsoRemoteParam {
    String getUmidToken();

    String getAtlas();

    String getTtid();

    String getAppKey();

    String getApdid();

    String getDeviceId();

    String getImei();

    String getImsi();

    String getServerTime();
}
