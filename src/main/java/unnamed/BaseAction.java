package unnamed;

/**
 * Base of the actions a container or title bar runs for an event; here only the type the container
 * registers by event id.
 */
public abstract class BaseAction {
}
