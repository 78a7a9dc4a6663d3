package unnamed;

/**
 * A handler the container registry keeps under its key.
 */
public interface ContainerHandler {
    String getKey();
}
