// Stands in for the Phenix image library's event listener as the photo prefetch uses it, which the
// code names unnamed.DownloadListener; the picker's sticker downloads use the same name for a file
// download's listener (a file's path, or an error). Each side overrides only its own members.
package unnamed;

public interface DownloadListener<T> {
    default boolean onResult(T event) {
        return false;
    }

    default void onDownloadSuccess(String url, String filePath) {
    }

    default void onDownloadFailure(String url, String error) {
    }
}
