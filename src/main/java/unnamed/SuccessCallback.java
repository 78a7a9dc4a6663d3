package unnamed;

/**
 * Told when a request succeeds: the request's code, its result and the arguments the caller passed.
 */
public interface SuccessCallback {
    /**
     * args are the caller's varargs, so they can be an empty array.
     */
    void onSuccess(int requestType, Object data, Object... args);
}
