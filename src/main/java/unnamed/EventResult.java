package unnamed;

/**
 * What an EventHandler answers: whether it took the event.
 */
public class EventResult {
    /**
     * Only true stops EngineRegistry from asking further handlers.
     */
    public boolean isSuccess;
    /** The response of an intercepted request, when the handler answers one. */
    public android.taobao.windvane.webview.v response;

    public EventResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
