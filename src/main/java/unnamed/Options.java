package unnamed;

/**
 * The host's options for the picker's screens.
 */
public interface Options {
}
