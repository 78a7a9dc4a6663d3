/*
 * Declares the title bar close-click callback, and Inner registers with ExtensionOpt a dispatcher
 * that invokes it by method name.
 */
package com.alibaba.ariver.app.api.point.view;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

public interface TitleBarCloseClickPoint extends Extension {
    /**
     * callback when click title bar close
     */
    void onCloseClick();
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(TitleBarCloseClickPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "onCloseClick":
                            ((TitleBarCloseClickPoint) extension).onCloseClick();
                            // null stands for the void result.
                            return null;
                        default:
                            // Every name except "onCloseClick" throws MismatchMethodException.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
