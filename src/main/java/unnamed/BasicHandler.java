package unnamed;

/**
 * Handler registered by default under "basic".
 */
public class BasicHandler implements ContainerHandler {
    @Override
    public String getKey() {
        // A constant key, the same on every call.
        return "basic";
    }
}
