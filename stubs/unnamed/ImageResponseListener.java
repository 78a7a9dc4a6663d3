// Stands in for the Phenix image library's event listener, which the code names
// unnamed.ImageResponseListener.
package unnamed;

public interface ImageResponseListener<T> {
    boolean onResponse(T event);
}
