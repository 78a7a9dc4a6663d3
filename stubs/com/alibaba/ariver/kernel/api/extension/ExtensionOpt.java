// Stand-in for the kernel's extension-call optimizer registry (com.alibaba.ariver.kernel.api.extension.ExtensionOpt):
// a point may register a direct invoker for its methods; the stand-in keeps it (calls go by reflection).
package com.alibaba.ariver.kernel.api.extension;

import java.util.HashMap;
import java.util.Map;

public class ExtensionOpt {
    private static final Map<Class<?>, MethodInvokeOptimizer> sOptimizers = new HashMap<>();

    public interface MethodInvokeOptimizer {
        Object doMethodInvoke(String methodName, Extension extension, Object[] args) throws Throwable;
    }

    public static class MismatchMethodException extends Exception {
        public MismatchMethodException(String message) {
            super(message);
        }
    }

    public static synchronized void setupMethodInvokeOptimizer(Class<?> point, MethodInvokeOptimizer optimizer) {
        sOptimizers.put(point, optimizer);
    }
}
