package unnamed;

/**
 * Receiver of an upload's events.
 */
public interface EventData {
}
