package unnamed;

/**
 * Interceptors with the same middle order run in the order they were added.
 */
public interface RouteInterceptor {
    public int ORDER_MIDDLE = 0;
    /**
     * The values are 1 for first and 2 for last; other values are not accepted by the chain.
     */
    public int ORDER_FIRST  = ORDER_MIDDLE + 1;
    public int ORDER_LAST   = ORDER_FIRST + 1;

    public int getOrder();

    /**
       * @return the request passed on to the next interceptor, or null to stop the chain
       */
    public RouteRequest intercept(RouteRequest rr);
}
