package unnamed;

/**
 * Number parsing of the monitor models.
 */
public class NumberUtils {
    /**
     * A decimal int; throws NumberFormatException when the text is not one.
     */
    public static int parse(String text) {
        // No trimming: " 12" throws, and null throws NumberFormatException too.
        return Integer.parseInt(text);
    }
}
