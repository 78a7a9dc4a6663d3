package unnamed;

/**
 * Data bound to a container or to one component id; the container only keeps it.
 */
public interface DataBinder {
}
