package unnamed;

/**
 * The answer of a request sent through the network proxy: the parsed success data, or the error
 * code, message and parsed failure body.
 */
public interface RequestListener<S, F> {
    /**
     * S is the type of the parsed success data, F that of the parsed failure body.
     */
    void onSuccess(S data);

    void onFailure(String errorCode, String errorMsg, F response);
}
