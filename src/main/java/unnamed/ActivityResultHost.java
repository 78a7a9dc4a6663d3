/*
 * Accepts an ActivityResultCallback for registration with whatever host implements this interface.
 */
package unnamed;

public interface ActivityResultHost {
    void addOnActivityResultListener(ActivityResultCallback callback);
}
