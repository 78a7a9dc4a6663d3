package unnamed;

/**
 * Keys of the row view factories that the options dialog's registry holds.
 */
public final class DialogIds {

    /**
     * Shared by every options list, so changing it changes the key registrations use.
     */
    private static final String DEFAULT_KEY = "default";

    private DialogIds() {
    }

    /** The key of the plain text row every options list can use. */
    public static String getDefaultKey() {
        return DEFAULT_KEY;
    }
}
