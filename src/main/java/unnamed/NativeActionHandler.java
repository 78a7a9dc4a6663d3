/*
 * Native services that report user, device and network information to JavaScript through a
 * JSCallback.
 */
package unnamed;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

/**
 * 获取原生信息的服务
 */
public interface NativeActionHandler {

  void getUserInfo(Context activity, JSCallback callback);

  void getDeviceInfo(Context activity, JSCallback callback);

  void getNetworkInfo(Context activity, JSCallback callback);

}
