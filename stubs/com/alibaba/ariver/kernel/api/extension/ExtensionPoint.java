// Stand-in for the kernel's extension point (com.alibaba.ariver.kernel.api.extension.ExtensionPoint):
// create() hands back the point's interface; a call on it is made on every extension registered for
// the point (globally or on the node or its parents) and answers the last non-empty result.
package com.alibaba.ariver.kernel.api.extension;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ExtensionPoint<T> {
    private final Class<T> point;
    private Node node;
    private boolean nullable;

    private ExtensionPoint(Class<T> point) {
        this.point = point;
    }

    public static <T> ExtensionPoint<T> as(Class<T> point) {
        return new ExtensionPoint<>(point);
    }

    public ExtensionPoint<T> node(Node node) {
        this.node = node;
        return this;
    }

    /** create() answers null when no extension is registered for the point. */
    public ExtensionPoint<T> nullable() {
        this.nullable = true;
        return this;
    }

    @SuppressWarnings("unchecked")
    public T create() {
        final List<Extension> extensions = ExtensionManager.getInstance().getExtensions(point, node);
        if (nullable && extensions.isEmpty()) {
            return null;
        }
        return (T) java.lang.reflect.Proxy.newProxyInstance(point.getClassLoader(), new Class[] {point},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        Object result = RVProxy.emptyValue(method.getReturnType());
                        for (Extension extension : extensions) {
                            try {
                                Object r = method.invoke(extension, args);
                                if (r != null) {
                                    result = r;
                                }
                            } catch (InvocationTargetException e) {
                                throw e.getCause();
                            }
                        }
                        return result;
                    }
                });
    }
}
