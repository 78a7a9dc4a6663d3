/*
 * Handles an event id with WebViewParams and varargs, returning an EventResult.
 */
package unnamed;

public interface EventHandler {

      public EventResult onEvent(int eventId, WebViewParams params, Object... objects);

}
