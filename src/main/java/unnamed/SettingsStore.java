/*
 * Keeps typed settings in memory in one process-wide instance, a concurrent map from name to boxed
 * value. Each put stores the boxed value under its name, and each get casts it back or returns the
 * default when nothing is stored.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingsStore implements SettingsReader {
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    private SettingsStore() {
    }

    /**
     * The holder class is loaded, and the single instance created, the first time this method
     * runs.
     */
    public static SettingsStore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public int getInt(String name, int defValue) {
        // The unchecked cast makes a name stored with another type fail here: putLong("a", 2L)
        // then getInt("a", 0) throws ClassCastException.
        final Integer value = getValue(name);
        return value != null ? value : defValue;
    }

    public void putInt(String name, int value) {
        putValue(name, value);
    }

    @Override
    public long getLong(String name, long defValue) {
        final Long value = getValue(name);
        return value != null ? value : defValue;
    }

    public void putLong(String name, long value) {
        putValue(name, value);
    }

    @Override
    public float getFloat(String name, float defValue) {
        final Float value = getValue(name);
        return value != null ? value : defValue;
    }

    public void putFloat(String name, float value) {
        putValue(name, value);
    }

    @Override
    public String getString(String name, String defValue) {
        final String value = getValue(name);
        return value == null ? defValue : value;
    }

    public void putString(String name, String value) {
        putValue(name, value);
    }

    @Override
    public boolean getBoolean(String name, boolean defValue) {
        final Boolean value = getValue(name);
        return value != null ? value : defValue;
    }

    public void putBoolean(String name, boolean value) {
        putValue(name, value);
    }

    @SuppressWarnings("unchecked")
    private <T> T getValue(String key) {
        return (T) values.get(key);
    }

    private void putValue(String key, Object value) {
        // A null key or value is ignored, so putString with null neither stores nor clears an
        // entry.
        if (key == null || value == null) {
            return;
        }
        Object old = values.put(key, value);
        // Each name keeps one type. putInt("a", 1) then putLong("a", 2L) finds Integer against
        // Long and throws.
        if (old != null && old.getClass() != value.getClass()) {
            throw new IllegalArgumentException(
                    String.format("new value type:%s != old value type:%s", value.getClass(), old.getClass()));
        }
    }

    private static class SingletonHolder {
        static final SettingsStore INSTANCE = new SettingsStore();
    }
}
