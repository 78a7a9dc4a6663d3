// Stands in for the hybrid WebView container's store of offline page packages, under its lost name.
// The container here installs no packages, so there is nothing to uninstall.
package unnamed;

public class PackageCache {
    public static void uninstallAll() {
    }
}
