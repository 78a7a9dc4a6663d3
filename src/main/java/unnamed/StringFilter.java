package unnamed;

/**
 * Predicate on strings: returns true when the given string is accepted.
 */
public interface StringFilter {
    boolean accept(String s);
}
