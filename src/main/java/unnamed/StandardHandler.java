package unnamed;

/**
 * Handler registered by default under "standard".
 */
public class StandardHandler implements ContainerHandler {
    @Override
    public String getKey() {
        // Every instance returns the same constant key.
        return "standard";
    }
}
