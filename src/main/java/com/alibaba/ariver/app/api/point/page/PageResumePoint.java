/*
 * Declares the page-resume callback and, through Inner, registers with ExtensionOpt a dispatcher
 * that maps a method name and argument array to a direct typed call on an extension; it takes
 * effect only after setupMethodInvokeOptimizer runs.
 */
package com.alibaba.ariver.app.api.point.page;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.extension.ExtensionOpt;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;

/**
 * resume event of page
 */
public interface PageResumePoint extends Extension {
    /**
     * when page is resumed
     */
    @ThreadType(ExecutorType.UI)
    void onPageResume(Page page);
    class Inner {
        public static void setupMethodInvokeOptimizer() {
            ExtensionOpt.setupMethodInvokeOptimizer(PageResumePoint.class, new ExtensionOpt.MethodInvokeOptimizer() {
                @Override
                public Object doMethodInvoke(String s, Extension extension, Object[] objects) throws Throwable{
                    switch (s) {
                        case "onPageResume":
                            ((PageResumePoint) extension).onPageResume((Page) objects[0]);
                            return null;
                        default:
                            throw new ExtensionOpt.MismatchMethodException(s + "@" + extension.getClass().getName());
                    }
                }
            });
        }
    }
}
