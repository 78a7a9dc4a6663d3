package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

public interface PageRoutePoint extends Extension {
    /**
     * used to route for url of a new page, when a new page is created.
     *
     * @param parentPage parent page
     * @param finalUrl   original url
     * @param params     create param
     * @return route url, if not modify , return original url
     */
    String getRouteUrl(Page parentPage, String finalUrl, CreateParams params);
    /**
     * Registers a name-based dispatcher that routes getRouteUrl calls without reflection.
     */
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(PageRoutePoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "getRouteUrl":
                            // The arguments arrive positionally as parent page, url and create
                            // params; a different order fails the casts. The routed url is
                            // returned to the caller unchanged.
                            return ((PageRoutePoint) extension).getRouteUrl((Page) objects[0], (String) objects[1], (CreateParams) objects[2]);
                        default:
                            // Unknown names fail with the name and class rather than returning
                            // null, so a misspelled case is caught at once.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
