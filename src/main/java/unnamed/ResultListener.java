package unnamed;

/**
 * Results are plain Object, so implementers cast to whatever the poster sent.
 */
public interface ResultListener {


    /**
     * Pass the result back to the listener.
     *
     * @param result the result to deliver.
     */
    void onResult(Object result);
}
