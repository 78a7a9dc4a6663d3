/*
 * Declares show and hide loading hooks with no arguments, and Inner registers with ExtensionOpt a
 * dispatcher that calls them by method name.
 */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

public interface PageShowLoadingPoint extends Extension {
    /**
     * show loading
     */
    void showLoading();

    /**
     * hide loading
     */
    void hideLoading();
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(PageShowLoadingPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    // The argument array is never read, since neither method takes parameters;
                    // only the name picks the call.
                    switch (s) {
                        case "showLoading":
                            ((PageShowLoadingPoint) extension).showLoading();
                            // Both methods are void, so the dispatcher returns null for each.
                            return null;
                        case "hideLoading":
                            ((PageShowLoadingPoint) extension).hideLoading();
                            return null;
                        default:
                            // An unknown name throws MismatchMethodException naming the method and
                            // the extension's class.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
