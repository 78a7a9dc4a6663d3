package unnamed;

import com.alibaba.ariver.engine.api.bridge.model.NativeCallContext;

/**
 * Reads a JS API call: its name, and whether it is an http request ("request" or "httpRequest").
 */
public class JsApiContextUtils {

    public static String getJsApiName(NativeCallContext context) {
        return context.getName();
    }

    public static boolean isRequestJsApi(NativeCallContext context) {
        String name = context.getName();
        // Case is ignored, so "HTTPREQUEST" counts; a null name gives false.
        return "request".equalsIgnoreCase(name) || "httpRequest".equalsIgnoreCase(name);
    }
}
