package unnamed;

/**
 * The app's side of the file-system adapter that StorageActivator sets up outside debug runs.
 */
public class StorageAdapterDelegate {
}
