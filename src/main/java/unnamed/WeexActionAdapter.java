package unnamed;

import com.alibaba.fastjson.JSONObject;

/**
 * Handles an action a Weex page asks the host for.
 */
public interface WeexActionAdapter {
    /**
     * Implementations answer through the callback; the method returns nothing.
     */
    void handleAction(com.taobao.weex.m instance, JSONObject data, ActionCallback callback);
}
