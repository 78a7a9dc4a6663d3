/*
 * Handles a JS call that carries JSON text. It builds the registered request handler through
 * HandlerFactory, parses the options string with fastjson, and passes the parsed object to that
 * handler. Along with it goes a ShareResultCallback that relays the outcome to the JS callback.
 * With no handler registered, it logs an error and returns without invoking the callback.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;
import com.taobao.weex.bridge.JSCallback;

public class ShareModuleAdapter implements CallbackInvoker {

    @Override
    public void invokeWithCallback(Context activity, String options, final JSCallback callback) {
        final Object reqHandler = HandlerFactory.create(HandlerClassRegistry.getInstance()
                                                                        .getRequestHandlerClass());
        if (reqHandler == null) {
            CunLogger.error("CunShareModuleAdapter", "no share adapter register");
            return;
        }

        JsonRequestHandler requestHandler = (JsonRequestHandler) reqHandler;

        // Parse errors and exceptions thrown by the handler are only logged, and the JS callback
        // is then never called; text that parses to null also skips the request.
        try {
            JSONObject json = JSON.parseObject(options);
            if (json != null) {
                requestHandler.request(activity, json, new ShareResultCallback(this, callback));
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
    }
}
