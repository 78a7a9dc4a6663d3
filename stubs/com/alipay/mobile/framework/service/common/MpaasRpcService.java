// Stand-in for the mPaaS RPC SDK's service: it makes proxies of rpc interfaces. The rpc gateway is
// the business platform, which is not reachable here: every call of a proxy ends in an RpcException
// (NETWORK_UNAVAILABLE) whose cause is the transport's failure to reach it, unless a test's own call
// sets the answer of an operation with answer(). A generic rpc (SimpleRpcService) names its operation in its
// first argument. requests() shows what each call sent.
package com.alipay.mobile.framework.service.common;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.OperationType;

public class MpaasRpcService {
    private static final Map<String, Object> ANSWERS = new ConcurrentHashMap<String, Object>();
    private static final List<Map<String, Object>> REQUESTS = new ArrayList<Map<String, Object>>();
    private final Map<Object, RpcInvokeContext> contexts = new WeakHashMap<Object, RpcInvokeContext>();

    @SuppressWarnings("unchecked")
    public synchronized <T> T getRpcProxy(Class<T> clazz) {
        T proxy = (T) Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[]{clazz}, new InvocationHandler() {
            @Override
            public Object invoke(Object self, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return "hashCode".equals(method.getName()) ? System.identityHashCode(self)
                            : "equals".equals(method.getName()) ? self == args[0] : clazz.getName();
                }
                OperationType operation = method.getAnnotation(OperationType.class);
                String type = operation != null ? operation.value()
                        : args != null && args.length > 0 && args[0] instanceof String ? (String) args[0] : null;
                Map<String, Object> request = new HashMap<String, Object>(getRpcInvokeContext(self).options);
                request.put("operationType", type);
                synchronized (REQUESTS) {
                    REQUESTS.add(request);
                }
                if (type != null && ANSWERS.containsKey(type)) {
                    return ANSWERS.get(type);
                }
                throw new RpcException(RpcException.NETWORK_UNAVAILABLE,
                        new IOException("rpc gateway unavailable: " + method.getName()));
            }
        });
        contexts.put(proxy, new RpcInvokeContext());
        return proxy;
    }

    public synchronized RpcInvokeContext getRpcInvokeContext(Object proxy) {
        return contexts.get(proxy);
    }

    /** The gateway's answer to an operation (the value its rpc method returns). */
    public static void answer(String operationType, Object result) {
        ANSWERS.put(operationType, result);
    }

    public static void clearAnswers() {
        ANSWERS.clear();
        synchronized (REQUESTS) {
            REQUESTS.clear();
        }
    }

    /** Each call's operation type ("operationType") with the options its proxy's invoke context was set. */
    public static List<Map<String, Object>> requests() {
        synchronized (REQUESTS) {
            return new ArrayList<Map<String, Object>>(REQUESTS);
        }
    }
}
