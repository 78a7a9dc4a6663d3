package unnamed;

/**
 * Told the JS API calls a JSC worker flushes (JSRuntimeBridge.NativeFlushQueueImmediate): the callback
 * id, whether the callback is kept, and the calls as JSON text.
 */
public interface AsyncJsapiCallback {
    /**
     * keepCallBack arrives as text, not a boolean; each implementation parses it.
     */
    void invoke(String callbackId, String keepCallBack, String jsonStr);
}
