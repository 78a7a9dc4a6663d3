/*
 * Declares the page-show callback with a page and a JSON parameter object, and Inner registers
 * with ExtensionOpt a dispatcher that invokes it by name from an untyped argument array.
 */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONObject;

/**
 * show event of page
 */
public interface PageShowPoint extends Extension {
    /**
     * when page is showing.
     *
     * @param params ext params
     */
    @ThreadType(ExecutorType.UI)
    void onPageShow(Page page, JSONObject params);
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(PageShowPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "onPageShow":
                            ((PageShowPoint) extension).onPageShow((Page) objects[0], (JSONObject) objects[1]);
                            return null;
                        default:
                            // A name other than "onPageShow" is rejected with the message
                            // "name@className".
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
