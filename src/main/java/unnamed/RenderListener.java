package unnamed;

/**
 * Registered with the container under an event name; the container only keeps it.
 */
public interface RenderListener {
}
