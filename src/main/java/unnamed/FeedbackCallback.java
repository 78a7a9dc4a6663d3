package unnamed;

/**
 * The outcome of sending one feedback.
 */
public interface FeedbackCallback {
    void onSuccess();

    /**
     * In FeedbackServiceImpl, code is the response's return code, errorMsg its generated message.
     */
    void onFail(String code, String errorMsg);
}
