package unnamed;

/**
 * The app's offline package config, handed to WvPackageAppRegistry at web container start.
 */
public class PackageAppConfigImpl {
}
