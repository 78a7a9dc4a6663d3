package unnamed;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

/**
 * 用于调用原生服务并通过 JSCallback 传递执行结果回调给 js 层
 */
public interface CallbackInvoker {

  /**
   * The result of the action is delivered through the callback, not by returning a value.
   */
  void invokeWithCallback(Context activity, String action, JSCallback callback);
}
