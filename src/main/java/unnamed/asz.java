package unnamed;

/**
 * The answer of an e-business request: onRequestSuccess(result) on success, onRequestFailure(code, message, data) on failure.
 */
public abstract class asz<S, F> implements RequestListener<S, F> {
    /**
     * Subclasses implement this hook and onRequestFailure, not onSuccess or onFailure.
     */
    public abstract void onRequestSuccess(S result);

    public abstract void onRequestFailure(String errorCode, String errorMessage, F response);

    /**
     * These overrides only forward to the abstract hooks and pass each argument through unchanged.
     */
    @Override
    public void onSuccess(S data) {
        onRequestSuccess(data);
    }

    @Override
    public void onFailure(String errorCode, String errorMsg, F response) {
        onRequestFailure(errorCode, errorMsg, response);
    }
}
