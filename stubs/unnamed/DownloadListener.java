// Stands in for the Phenix image library's event listener as the photo prefetch uses it, which the
// code names unnamed.DownloadListener.
package unnamed;

public interface DownloadListener<T> {
    boolean onResult(T event);
}
