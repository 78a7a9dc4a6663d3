/*
 * Holds one event's key, code and time and, when run, hands them to every listener in the
 * dispatcher's listeners list, in list order.
 */
package unnamed;

class EventTask implements Runnable {
    final EventDispatcher dispatcher;
    final String key;
    final int code;
    final long time;

    EventTask(EventDispatcher dispatcher, String key, int code, long time) {
        this.dispatcher = dispatcher;
        this.key = key;
        this.code = code;
        this.time = time;
    }

    @Override
    public void run() {
        for (EventListener listener : dispatcher.listeners) {
            listener.onEvent(key, code, time);
        }
    }
}
