package unnamed;

/**
 * Handles what a decode flow read: true lets the preview decode again; onError answers whether the
 * failure was taken care of (false restarts the preview).
 */
public interface DecodeResultHandler {
    <TResult> boolean handleResult(TResult result, DecodeInput input);

    /**
     * Return true only when this handler dealt with the failure.
     */
    boolean onError(Exception e);
}
