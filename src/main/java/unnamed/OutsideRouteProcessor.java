package unnamed;

/**
 * The app's own login step for the "manual" login check: it signs the user in and tells the
 * callback how it went.
 */
public interface OutsideRouteProcessor {
    /**
     * The outcome arrives through the callback, which may be after process returns.
     */
    void process(Callback callback);

    interface Callback {
        void onLoginSuccess();

        void onLoginFailed();
    }
}
