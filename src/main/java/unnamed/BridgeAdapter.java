package unnamed;

import android.content.Context;

import com.taobao.weex.bridge.JSCallback;

import java.util.Map;

/**
 * Sends a Weex page's gateway request and answers through its callbacks.
 */
public interface BridgeAdapter {
    /**
     * The request goes as text; the answer comes through one of the two callbacks.
     */
    void sendRequest(Context context, String request, JSCallback successCallback, JSCallback failureCallback);

    Map<String, String> getExtraParams();
}
