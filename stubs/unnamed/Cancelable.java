// Stands in for the Phenix image library's ticket of a started load, which the code names
// unnamed.Cancelable (the app's own file preview hands one out too).
package unnamed;

public interface Cancelable {
    void cancel();
}
