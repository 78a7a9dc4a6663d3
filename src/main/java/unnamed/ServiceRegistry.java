package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The static service registry the older bundles call; it is the bundle platform's registry
 * (BundlePlatform). A service listener is also told, once the app's start has finished, that the
 * services are ready (onEvent).
 */
public class ServiceRegistry {
    /**
     * One event center serves the whole process. It is created with the class and never replaced.
     */
    private static final EventCenter eventCenter = new EventCenter();

    public static <T> T getService(Class<T> clazz) {
        return BundlePlatform.getService(clazz);
    }

    public static <T> T get(Class<T> clazz) {
        return BundlePlatform.getService(clazz);
    }

    public static <T> void registerService(Class<T> clazz, T instance) {
        BundlePlatform.registerService(clazz, instance);
    }

    public static <T> void register(Class<T> clazz, T instance) {
        BundlePlatform.registerService(clazz, instance);
    }

    public static <T> void unregisterService(Class<T> clazz) {
        BundlePlatform.unregisterService(clazz);
    }

    public static <T> void unregister(Class<T> clazz) {
        BundlePlatform.unregisterService(clazz);
    }

    public static Context getContext() {
        return BundlePlatform.getContext();
    }

    public static EventCenter getEventCenter() {
        return eventCenter;
    }

    public static void route(Context context, String uri) {
        BundlePlatform.openBundle(context, uri);
    }

    /**
     * The listener is registered first, then told once on a later main-thread turn. The value is
     * uptime in ms cast to int, so it turns negative after about 24.8 days (2^31 ms).
     */
    public static void addServiceListener(final ServiceListener listener) {
        BundlePlatform.addExtensionListener(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onEvent((int) SystemClock.uptimeMillis());
            }
        });
    }
}
