package unnamed;

/**
 * The picker's options when the host gives none.
 */
public class DefaultOptions implements Options {
}
