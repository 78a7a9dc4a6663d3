package unnamed;

/**
 * What an EventHandler answers: whether it took the event.
 */
public class EventResult {
    public final boolean isSuccess;

    public EventResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
