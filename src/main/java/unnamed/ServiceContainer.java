/*
 * Maps service classes to implementation instances and tells listeners when a binding is added or
 * removed. One call can bind an instance under several classes, and replacing an older binding
 * sends a removal and then an addition. A newly added listener first receives every current
 * binding. Registration and listener changes are marked for the main thread, while getService
 * reads the synchronized Hashtable.
 */
package unnamed;

import android.support.annotation.MainThread;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * 接口服务容器
 */
public class ServiceContainer {

    /**
     * Hashtable accepts no null keys or values; registerService returns early on a null instance.
     */
    private Map<Class<?>, Object> services = new Hashtable<Class<?>, Object>();

    private Set<ServiceListener> listeners = new HashSet<ServiceListener>();

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        if (serviceClass == null) {
            return null;
        }
        Object ret = services.get(serviceClass);
        return ret != null ? (T) ret : null;
    }

    @MainThread
    public <T> void registerService(Class<?>[] serviceClasses, T serviceInstance) {
        if (serviceClasses == null || serviceClasses.length == 0 || serviceInstance == null) {
            return;
        }
        for (Class<?> serviceClass : serviceClasses) {
            // Classes the instance does not implement are skipped without notice, and binding the
            // same instance to a class again sends no notifications.
            if (serviceClass.isInstance(serviceInstance)) {
                Object oldService = services.put(serviceClass, serviceInstance);
                if (oldService != serviceInstance) {
                    if (oldService != null) {
                        Logger.debug("BundleFramework-ServiceManager", serviceClass.getName() + "@" + oldService.hashCode()
                                + " replaced by @" + serviceInstance.hashCode());
                        notifyRemoved(serviceClass, oldService);
                    }

                    notifyAdded(serviceClass, serviceInstance);
                }
            }
        }
    }

    @MainThread
    public void unregisterService(Class<?>[] serviceClasses) {
        if (serviceClasses == null || serviceClasses.length == 0) {
            return;
        }
        for (Class<?> serviceClass : serviceClasses) {
            Object oldService = services.remove(serviceClass);
            if (oldService != null) {
                notifyRemoved(serviceClass, oldService);
            }
        }
    }

    @MainThread
    public void addListener(ServiceListener listener) {
        if (listener == null) {
            return;
        }

        // add returns false for a listener that is already present, so a repeat call does not
        // replay the bindings.
        boolean isFirst = listeners.add(listener);
        if (!isFirst) {
            return;
        }

        for (Map.Entry<Class<?>, Object> entry : services.entrySet()) {
            listener.onServiceAdded(entry.getKey(), entry.getValue());
        }
    }

    @MainThread
    public void removeListener(ServiceListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    private void notifyAdded(Class<?> serviceClz, Object serviceInstance) {
        for (ServiceListener listener : listeners) {
            listener.onServiceAdded(serviceClz, serviceInstance);
        }
    }

    private void notifyRemoved(Class<?> serviceClz, Object serviceInstance) {
        for (ServiceListener listener : listeners) {
            listener.onServiceRemoved(serviceClz, serviceInstance);
        }
    }

    /**
     * Counts bound classes, not distinct instances: one instance registered under two classes
     * counts as 2.
     */
    public int size() {
        return services.size();
    }

}
