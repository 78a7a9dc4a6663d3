// Stands in for the Phenix image library's ticket of a started load, which the code names
// unnamed.Cancelable.
package unnamed;

public class Cancelable {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
