package unnamed;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

/**
 * Which JS API answers the remote-debug tools look at: every named call.
 */
public class JsApiCallbackFilter {

    public static boolean shouldWrap(NativeCallContext context) {
        // Null contexts and calls with a null or empty name are not wrapped.
        return context != null && !TextUtils.isEmpty(context.getName());
    }
}
