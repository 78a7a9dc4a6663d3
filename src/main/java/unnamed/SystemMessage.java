package unnamed;

/**
 * A system message: a normal message shown without its number line.
 */
public class SystemMessage extends NormalMessage {
}
