package unnamed;

/** Hears a query's result, or its error with the value known at that point. */
public interface ValueListener<R, E> {
    void onResult(R result);

    /**
     * code is a short tag, such as ValueQuery's "QUERY_ERROR".
     */
    void onError(String code, String message, E value);
}
