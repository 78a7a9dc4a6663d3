package unnamed;

/**
 * Base of the user context a container hands the DinamicX engine with each render.
 */
public class BaseContext {
}
