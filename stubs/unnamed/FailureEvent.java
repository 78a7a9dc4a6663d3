// Stands in for the Phenix image library's failure event, which the code names unnamed.FailureEvent.
package unnamed;

public class FailureEvent {
    private final String url;
    private final Throwable error;

    public FailureEvent(String url, Throwable error) {
        this.url = url;
        this.error = error;
    }

    public String getUrl() {
        return url;
    }

    public Throwable getError() {
        return error;
    }
}
