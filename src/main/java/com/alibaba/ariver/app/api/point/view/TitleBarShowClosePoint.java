/*
 * Declares a hook that shows or hides the title bar close button, and Inner registers with
 * ExtensionOpt a dispatcher that calls it by name with a boxed flag.
 */
package com.alibaba.ariver.app.api.point.view;

import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

public interface TitleBarShowClosePoint extends Extension {
    /**
     * show close button
     *
     * @param show if true, show.
     */
    @ThreadType(ExecutorType.UI)
    void showClose(boolean show);
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(TitleBarShowClosePoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "showClose":
                            ((TitleBarShowClosePoint) extension).showClose((Boolean) objects[0]);
                            return null;
                        default:
                            // Unknown names report "name@className".
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
