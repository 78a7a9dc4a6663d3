package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

import java.util.Map;

/**
 * The page side of a web render's bridge: the script each page gets (AlipayJSBridge: a call is logged to
 * the console under MESSAGE_PREFIX as {func, param, clientId}, an answer comes back through
 * AlipayJSBridge._invokeJS) and the render's switches.
 */
public class RenderBridgeUtils {
    /**
     * WebViewChromeClient treats a console line as a bridge call only when it starts with this
     * text, so the script and that check must keep the same prefix.
     */
    static final String MESSAGE_PREFIX = "h5container.message: ";

    /**
     * The script runs once per window: a second injection returns early and keeps the first
     * callbacks. Client ids are func_N; for example, the third call of getSystemInfo gets
     * getSystemInfo_3. An answer with keepCallback keeps its callback for later answers. An answer
     * with no known clientId but with a func becomes a document event of that name.
     */
    private static final String BRIDGE_SCRIPT = "(function(){if(window.AlipayJSBridge){return;}var callbacks={},seq=0;"
            + "window.AlipayJSBridge={call:function(func,param,callback){if(typeof param==='function'){callback=param;param=null;}"
            + "var clientId=func+'_'+(++seq);if(callback){callbacks[clientId]=callback;}"
            + "console.log('" + MESSAGE_PREFIX + "'+JSON.stringify({func:func,param:param||{},clientId:clientId}));},"
            + "_invokeJS:function(message){var m=typeof message==='string'?JSON.parse(message):message;var callback=callbacks[m.clientId];"
            + "if(callback){if(!m.keepCallback){delete callbacks[m.clientId];}callback(m.param);}"
            + "else if(m.func){var e=document.createEvent('Events');e.initEvent(m.func,false,false);e.data=m.param;document.dispatchEvent(e);}}};"
            + "var ready=document.createEvent('Events');ready.initEvent('AlipayJSBridgeReady',false,false);document.dispatchEvent(ready);})();";

    /** A page's back step is left to the kernel when "closeGoBackEvent" of "triver_common_config" is "true". */
    public static boolean isCloseGoBackEvent() {
        // Without a config proxy the switch is off.
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        return proxy != null && "true".equals(proxy.getConfigsByGroupAndName("triver_common_config", "closeGoBackEvent"));
    }

    /**
     * The script a page of the render gets: each value as window.KEY (its text is a JSON value), the
     * render's id as window.__renderId, then the bridge.
     */
    public static String injectBridgeScript(Map<String, String> values, Page page, String renderId) {
        StringBuilder script = new StringBuilder();
        for (Map.Entry<String, String> value : values.entrySet()) {
            // Values are appended as they are, so each must already be script text, such as a
            // quoted string or a number.
            script.append("window.").append(value.getKey()).append('=').append(value.getValue()).append(';');
        }
        script.append("window.__renderId='").append(renderId).append("';");
        // The bridge comes last, so the window values and __renderId are set before
        // AlipayJSBridgeReady fires.
        return script.append(BRIDGE_SCRIPT).toString();
    }
}
