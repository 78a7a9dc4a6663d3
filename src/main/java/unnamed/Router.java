/*
 * Routes URIs to registered rules. Each request is moved to the main thread, passed through the
 * interceptor chain and matched in the registry. It is then either dispatched as a RouteTask or
 * sent to the browser fallback. Hook bundles consulted before dispatch may stop a route, and
 * suspend() blocks dispatching for a minute; these early stops are reported as numeric codes
 * through the callback when one is given.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.cun.bundle.framework.FrameworkConfig;

import java.util.ArrayList;

public class Router {

    private final RouteRegistry dispatchRoute = new RouteRegistry();

    private final RouteInterceptorChain interceptors = new RouteInterceptorChain();

    private final BundleRegistry hooks = new BundleRegistry();

    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Long.MIN_VALUE means not suspended, since no uptime value is below it; resume() restores it.
     */
    private long suspendUntil = Long.MIN_VALUE;

    private String defaultScheme;

    private BrowserFallback fallbackHandler = new BrowserFallback();

    // 供 MainThreadRouteTask 在主线程上执行路由
    public static void runRoute(Router router, RouteRequest request, RouteCallback callback) {
        router.routeOnMainThread(request, callback);
    }

    /**
     * The registry's allowed list and empty-host rejection come from config.preloadBundles and
     * config.enableDebug, and processName becomes the default scheme used by the fallback.
     */
    public Router(FrameworkConfig config) {
        dispatchRoute.setAllowedHosts(config.preloadBundles, config.enableDebug);
        this.defaultScheme = config.processName;
        PendingRouteManager.init(config.application);
    }

    public void addInterceptor(RouteInterceptor interceptor) {
        interceptors.addInterceptor(interceptor);
    }

    public void removeInterceptor(RouteInterceptor interceptor) {
        interceptors.removeInterceptor(interceptor);
    }

    public void addRoute(RouteRule route) {
        dispatchRoute.addRoute(route);
    }

    public void removeRoute(RouteRule route) {
        dispatchRoute.removeRoute(route);
    }

    public void addHook(BundleInfo bundle) {
        hooks.addBundle(bundle);
    }

    public void removeHook(BundleInfo bundle) {
        hooks.removeBundle(bundle);
    }

    /**
     * 停止分发一分钟
     */
    public void suspend() {
        // Uses uptimeMillis, which does not advance during deep sleep, so the minute counts only
        // time the device is awake.
        this.suspendUntil = SystemClock.uptimeMillis() + 60 * 1000;
    }

    public void resume() {
        this.suspendUntil = Long.MIN_VALUE;
    }

    /**
     * @api 一般页面jump调用入口，URI中可携带 runtimeConditions，外部若已有Request，调用 route
     */
    public void navigate(Context context, String uri, @Nullable RouteCallback callback) {
        if (uri == null) {
            return;
        }
        // A scheme-relative URI such as "//host/page" gets "http:" prepended before parsing.
        if (uri.startsWith("//")) {
            uri = "http:" + uri;
        }
        RouteRequest request = new RouteRequest(context, Uri.parse(uri));
        route(request, callback);
    }

    public void route(RouteRequest request, @Nullable RouteCallback callback) {
        if (request == null) {
            return;
        }
        // Off the main thread the request is posted via MainThreadRouteTask, so route returns
        // before any routing or callback happens.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            routeOnMainThread(request, callback);
        } else {
            mainHandler.post(new MainThreadRouteTask(this, request, callback));
        }
    }

    @MainThread
    private void routeOnMainThread(@NonNull RouteRequest request, RouteCallback callback) {
        // An interceptor may return a different request, or null to drop it. Any Throwable from
        // interception, matching or dispatch is logged rather than thrown to the caller.
        try {
            request = interceptors.process(request);
            if (request == null) {
                return;
            }
            RouteRule route = dispatchRoute.match(request);
            routeWithRule(request, route, callback);
        } catch (Throwable t) {
            Logger.logError(t);
        }
    }

    public void routeWithRule(RouteRequest request, RouteRule route, RouteCallback callback) {
        // Suspension is checked after interception and matching, so a suspended router still runs
        // interceptors, then reports code 1 and stops.
        if (isSuspended()) {
            if (callback != null) {
                callback.onRouteResult(1, null);
            }
            return;
        }
        if (route != null) {
            matchAndDispatch(request, route, callback);
        } else {
            fallbackHandler.openInBrowser(request, callback, defaultScheme);
        }
    }

    private void matchAndDispatch(RouteRequest request, RouteRule route, RouteCallback callback) {
        ArrayList<BundleInfo> hooks = new ArrayList<>();
        // resolveOrder fills hooks for this route; a result of 1 reports code 5, 2 reports code 4,
        // and any other value goes on to dispatch.
        int pre = this.hooks.resolveOrder(route, hooks);
        if (pre == 1 || pre == 2) {
            if (callback != null) {
                if (pre == 1) {
                    callback.onRouteResult(5, null);
                } else if (pre == 2) {
                    callback.onRouteResult(4, null);
                }
            }
            return;
        }

        RouteLauncher.createSession(new RouteTask(request, route, hooks, callback));
    }

    private boolean isSuspended() {
        return suspendUntil > SystemClock.uptimeMillis();
    }

    public String getDefaultScheme() {
        return defaultScheme;
    }

    public void setDefaultScheme(String defaultScheme) {
        this.defaultScheme = defaultScheme;
    }

    public void setFallbackHandler(BrowserFallback onFallback) {
        fallbackHandler = onFallback;
    }

    /**
     * @param target 路由时的 target
     * @api 查找协议
     */
    public String resolveKey(String target) {
        return dispatchRoute.findRouteKey(target);
    }


}
