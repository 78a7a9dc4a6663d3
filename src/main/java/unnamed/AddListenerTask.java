/*
 * When run, appends the listener to the dispatcher's listeners list only if it is not already
 * there, so duplicates never build up.
 */
package unnamed;

class AddListenerTask implements Runnable {
    final EventDispatcher dispatcher;
    final EventListener listener;

    AddListenerTask(EventDispatcher dispatcher, EventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!dispatcher.listeners.contains(listener)) {
            dispatcher.listeners.add(listener);
        }
    }
}
