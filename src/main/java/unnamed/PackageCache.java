package unnamed;

/**
 * The web container's offline page packages. None are installed on this build, so there is nothing to
 * uninstall.
 */
public class PackageCache {
    public static void uninstallAll() {
    }
}
