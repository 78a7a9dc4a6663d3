package com.alibaba.triver.triver_render.render;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.kernel.common.utils.ExecutorUtils;
import com.alibaba.fastjson.JSONObject;

import unnamed.JsEvaluator;

/**
 * Native to page: a message goes to the page's bridge script (AlipayJSBridge._invokeJS) on the main
 * thread, while the page is open.
 */
class WebViewRenderBridge implements RenderBridge {
    private final Page page;
    private final JsEvaluator evaluator;

    WebViewRenderBridge(Page page, JsEvaluator evaluator) {
        this.page = page;
        this.evaluator = evaluator;
    }

    @Override
    public void sendToRender(JSONObject message) {
        // Messages for an exited page are dropped.
        if (page.isExited()) {
            return;
        }
        // The JSON is quoted into a single script string literal, which _invokeJS turns back into
        // an object with JSON.parse.
        final String script = "AlipayJSBridge._invokeJS(" + org.json.JSONObject.quote(message.toJSONString()) + ")";
        // The script is evaluated on the main thread, whatever thread the answer came from.
        ExecutorUtils.runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluator.evaluateJs(script);
            }
        });
    }
}
