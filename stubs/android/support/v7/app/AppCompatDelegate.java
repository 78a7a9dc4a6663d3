// Stand-in for android.support.v7.app.AppCompatDelegate: the platform loads vector drawables itself.
package android.support.v7.app;

public abstract class AppCompatDelegate {
    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        // Nothing to switch on: vector drawables load from resources natively.
    }
}
