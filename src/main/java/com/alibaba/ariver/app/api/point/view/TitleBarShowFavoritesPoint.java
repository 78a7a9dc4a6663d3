/*
 * Declares a hook that shows or hides the favorites button, annotated for the SYNC executor type,
 * and Inner registers with ExtensionOpt a dispatcher that calls it by name.
 */
package com.alibaba.ariver.app.api.point.view;

import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

public interface TitleBarShowFavoritesPoint extends Extension {
    /**
     * show favorites button
     *
     * @param show if true, show.
     */
    @ThreadType(ExecutorType.SYNC)
    void showFavorites(boolean show);
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(TitleBarShowFavoritesPoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "showFavorites":
                            ((TitleBarShowFavoritesPoint) extension).showFavorites((Boolean) objects[0]);
                            return null;
                        default:
                            // Other names throw MismatchMethodException with the method and
                            // extension class names.
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
