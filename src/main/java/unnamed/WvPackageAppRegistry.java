package unnamed;

/**
 * Keeps the offline package config the web container uses.
 */
public class WvPackageAppRegistry {
    public static PackageAppConfigImpl config;

    public static void registerWvPackageAppConfig(PackageAppConfigImpl packageAppConfig) {
        // A later call replaces the earlier config, and passing null clears it.
        config = packageAppConfig;
    }
}
