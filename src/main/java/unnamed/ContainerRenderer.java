package unnamed;

/**
 * A renderer a container config may carry; the config only keeps it.
 */
public interface ContainerRenderer {
}
