// Stand-in for the push channel SDK's (ACCS) receiver an app binds with.
package com.taobao.accs;

import java.util.Map;

public interface IAppReceiver {
    void onData(String userId, String dataId, byte[] data);

    void onBindApp(int result);

    void onBindUser(String userId, int result);

    void onUnbindUser(int result);

    String getService(String serviceId);

    Map<String, String> getAllServices();

    void onSendData(String dataId, int result);

    void onUnbindApp(int result);
}
