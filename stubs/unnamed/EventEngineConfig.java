// Stand-in for the DinamicX container's event engine settings: only the builder the initializer passes on.
package unnamed;

public class EventEngineConfig {
    public static class Builder {
    }
}
