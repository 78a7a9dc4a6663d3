// Stand-in for the network SDK's response callback (anetwork.channel.interceptor.Callback).
package anetwork.channel.interceptor;

import anet.channel.bytes.ByteArray;
import anetwork.channel.aidl.DefaultFinishEvent;

import java.util.List;
import java.util.Map;

public interface Callback {

    void onResponseCode(int code, Map<String, List<String>> headers);

    void onDataReceiveSize(int index, int total, ByteArray data);

    void onFinish(DefaultFinishEvent event);
}
