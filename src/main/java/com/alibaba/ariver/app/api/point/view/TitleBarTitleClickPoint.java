/*
 * Declares callbacks for clicks on the title and the subtitle, and Inner registers with
 * ExtensionOpt one dispatcher that selects between them by method name.
 */
package com.alibaba.ariver.app.api.point.view;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;

public interface TitleBarTitleClickPoint extends Extension {
    /**
     * callback when click title
     */
    void onTitleClick();

    /**
     * callback when click sub title
     */
    void onSubTitleClick();
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(TitleBarTitleClickPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    // The name alone chooses the target: "onTitleClick" and "onSubTitleClick" each
                    // map to one method, and the argument array is never read.
                    switch (s) {
                        case "onTitleClick":
                            ((TitleBarTitleClickPoint) extension).onTitleClick();
                            return null;
                        case "onSubTitleClick":
                            ((TitleBarTitleClickPoint) extension).onSubTitleClick();
                            return null;
                        default:
                            // Any other name, such as "onClick", throws MismatchMethodException
                            // with the message "onClick@" plus the extension class name.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
