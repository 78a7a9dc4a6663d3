package unnamed;

/**
 * Handler registered by default under "common".
 */
public class CommonHandler implements ContainerHandler {
    @Override
    public String getKey() {
        return "common";
    }
}
