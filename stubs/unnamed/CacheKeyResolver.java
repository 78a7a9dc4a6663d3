// Stands in for the Phenix image library's cache-key generator base, which the code names
// unnamed.CacheKeyResolver; by default the keys are the ones the loader made.
package unnamed;

public abstract class CacheKeyResolver {
    public String memoryCacheKey(String uri, String key) {
        return key;
    }

    public String diskCacheKey(String uri, String key) {
        return key;
    }

    public int resolveIntOption(String longKey, int defaultValue) {
        return defaultValue;
    }
}
