package unnamed;

/**
 * The answer of the payment app's sign-in authorisation.
 */
public interface AlipayAuthCallback {
    void onAuthCode(String authCode);

    /**
     * Kept apart from onAuthFail, so a cancel by the user can be told from an error.
     */
    void onAuthCancel();

    void onAuthFail();
}
