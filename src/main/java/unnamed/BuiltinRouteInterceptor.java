package unnamed;

/**
 * Heads every route chain; it lets each request through unchanged, so the chain never starts empty.
 */
public class BuiltinRouteInterceptor implements RouteInterceptor {
    @Override
    public int getOrder() {
        return ORDER_MIDDLE;
    }

    @Override
    public RouteRequest intercept(RouteRequest rr) {
        // Returns the same request object, so later interceptors see it untouched.
        return rr;
    }
}
