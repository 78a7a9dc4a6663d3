package unnamed;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

/**
 * The name a JS API call is configured under: an http request is named with its url
 * ("httpRequest_https://host/path"), any other call by its API name.
 */
public class JsApiCallUtils {

    public static boolean isHttpRequest(NativeCallContext context) {
        return JsApiContextUtils.isRequestJsApi(context);
    }

    public static String getComparableName(NativeCallContext context) {
        if (isHttpRequest(context) && context.getParams() != null) {
            return context.getName() + "_" + context.getParams().getString("url");
        }
        return context.getName();
    }
}
