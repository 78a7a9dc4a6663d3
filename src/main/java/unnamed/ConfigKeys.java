/*
 * String constants used as configuration keys and values, plus a separator. The private
 * constructor throws, so no instance can be created, even through reflection.
 */
package unnamed;

public final class ConfigKeys {
    public static final String PATH_KEY = "path";
    public static final String CUSTOM_KEY = "customkey";
    public static final String FILE_ID_TYPE_KEY = "fileidtype";
    public static final String KIND_KEY = "kind";
    public static final String EXCLUDE_KEY = "exclude";

    public static final String FULL_VALUE = "full";
    public static final String MINI_VALUE = "mini";
    public static final String MICRO_VALUE = "mirco";

    public static final String SEPARATOR = "-";

    private ConfigKeys() {
        throw new IllegalStateException("shouldn't init instance!");
    }
}
