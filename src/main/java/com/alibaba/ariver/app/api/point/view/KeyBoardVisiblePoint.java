/*
 * Declares a keyboard visibility callback carrying two strings, and Inner registers with
 * ExtensionOpt a dispatcher that calls it by method name.
 */
package com.alibaba.ariver.app.api.point.view;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

public interface KeyBoardVisiblePoint extends Extension {
    /**
     * keyboard visible callback
     */
    void onKeyboardVisible(String msg, String data);
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(KeyBoardVisiblePoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "onKeyboardVisible":
                            ((KeyBoardVisiblePoint) extension).onKeyboardVisible((String) objects[0], (String) objects[1]);
                            return null;
                        default:
                            // Names are matched exactly and case-sensitively, so
                            // "onKeyBoardVisible" would fall through to this exception.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
