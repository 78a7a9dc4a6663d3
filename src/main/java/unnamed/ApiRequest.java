package unnamed;

/**
 * A proxied API request that can be sent, each time with the latest request data.
 */
public interface ApiRequest<T> {
    /**
     * T is not used here; results arrive untyped through the callback.
     */
    void execute(ApiRequestCallback callback);
}
