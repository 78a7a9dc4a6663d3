package unnamed;

import java.util.List;

/**
 * A bundle entry that a route needs before it runs: its name, the "Class#method" entry to call, and
 * the names of the bundles it depends on.
 */
public class BundleInfo {
    public final String name;
    public final String className;
    public final List<String> dependencies;

    public BundleInfo(String name, String className, List<String> dependencies) {
        this.name = name;
        this.className = className;
        // The list is stored as given, not copied; a null list stays null.
        this.dependencies = dependencies;
    }
}
