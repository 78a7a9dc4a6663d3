package unnamed;

/** Remote configuration: a value by key, or the given default. */
public interface ConfigService {
    String getString(String key, String defaultValue);
}
