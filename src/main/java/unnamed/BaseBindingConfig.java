package unnamed;

/**
 * The base of a BindingX binding's configuration (BindingConfig holds the fields).
 */
public class BaseBindingConfig {
}
