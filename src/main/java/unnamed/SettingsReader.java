package unnamed;

/**
 * Typed settings read by name, each with the value to use when the name is unset.
 */
public interface SettingsReader {
    /**
     * The fallback is chosen per call, so two readers of one name can see different defaults.
     */
    int getInt(String name, int defValue);

    long getLong(String name, long defValue);

    float getFloat(String name, float defValue);

    String getString(String name, String defValue);

    boolean getBoolean(String name, boolean defValue);
}
