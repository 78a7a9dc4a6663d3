package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The web container's event center: web view filters (by type) and listeners get each numbered event in
 * the order they were added; the first that takes it ends the round.
 */
public class EngineRegistry {
    public static final int TYPE_MONITOR = 1;
    public static final int TYPE_SECURITY = 2;
    private static final EngineRegistry INSTANCE = new EngineRegistry();
    private final List<EventHandler> handlers = new ArrayList<>();

    public static EngineRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Filters and listeners share one list, so they are asked strictly in the order they were
     * added.
     */
    public synchronized void addFilter(EventHandler filter, int type) {
        handlers.add(filter);
    }

    public synchronized void addListener(EventHandler listener) {
        handlers.add(listener);
    }

    public synchronized void removeListener(EventHandler listener) {
        handlers.remove(listener);
    }

    public EventResult onEvent(int eventId, WebViewParams params, Object... args) {
        List<EventHandler> copy;
        synchronized (this) {
            // Handlers are copied under the lock and called outside it, so a handler may add or
            // remove handlers during an event.
            copy = new ArrayList<>(handlers);
        }
        for (EventHandler handler : copy) {
            EventResult result = handler.onEvent(eventId, params, args);
            if (result != null && result.isSuccess) {
                return result;
            }
        }
        // When no handler took the event, a new unsuccessful result is returned.
        return new EventResult(false);
    }
}
