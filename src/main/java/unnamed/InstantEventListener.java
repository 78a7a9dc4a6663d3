/*
 * Callback taking a web view id, params and extra arguments, returning an EventResult.
 */
package unnamed;

public interface InstantEventListener {
    EventResult onInstantEvent(int webviewId, WebViewParams params, Object... args);
}
