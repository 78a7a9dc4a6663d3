/*
 * Acts as a dynamic-proxy handler. Every call on the proxy is turned into a RequestInvoker, cached
 * per Method, and the result of that invoker's execute is returned. Any exception from building or
 * running the invoker is logged by message only, and the call returns null instead of throwing.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MtopInvocationHandler implements InvocationHandler {

    public static transient volatile IpChange $ipChange;

    /**
     * Keyed by Method so each interface method builds its invoker once. Guarded by synchronizing
     * on the map itself.
     */
    private Map<Method, RequestInvoker> cache = new HashMap<>();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("invoke.(Ljava/lang/Object;Ljava/lang/reflect/Method;[Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, proxy, method, args});
        }
        final RequestInvoker invoker;
        try {
            invoker = getInvoker(method, args);
            return invoker.execute(method, args);
        } catch (Exception e) {
            MtopProxyLogger.log(e.getMessage());
            return null;
        }
    }

    public RequestInvoker getInvoker(Method method, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (RequestInvoker) ipChange.ipc$dispatch("a.(Ljava/lang/reflect/Method;[Ljava/lang/Object;)Lczb;", new Object[]{this, method, args});
        }
        synchronized (cache) {
            RequestInvoker requestInvoker = cache.get(method);
            if (requestInvoker == null) {
                // The first call's args build the invoker's parameters. Later calls reuse the
                // invoker, and execute refreshes only the request data from their args.
                requestInvoker = RequestInvoker.create(method, args);
                if (requestInvoker != null) {
                    cache.put(method, requestInvoker);
                }
            }
            return requestInvoker;
        }
    }

}
