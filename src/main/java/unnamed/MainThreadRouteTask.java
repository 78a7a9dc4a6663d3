/*
 * Router posts this Runnable to its main-thread handler when a route is requested off the main
 * thread; run() carries on through Router.runRoute.
 */
package unnamed;

public class MainThreadRouteTask implements Runnable {

    public final Router router;
    public final RouteRequest request;
    public final RouteCallback callback;

    public MainThreadRouteTask(Router router, RouteRequest request, RouteCallback callback) {
        this.router = router;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        Router.runRoute(router, request, callback);
    }

}
