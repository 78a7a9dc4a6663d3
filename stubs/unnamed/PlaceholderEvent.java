// Stands in for the Phenix image library's "show the placeholder" event, which the code names
// unnamed.PlaceholderEvent.
package unnamed;

public class PlaceholderEvent {
    private final String url;

    public PlaceholderEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
