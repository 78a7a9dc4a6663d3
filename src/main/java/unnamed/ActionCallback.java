package unnamed;

/**
 * Answers a page action handled natively.
 */
public interface ActionCallback {
    /**
     * Typed as Object; the receiver must know which type each action returns.
     */
    void onResult(Object result);
}
