/*
 * When run, removes the listener from the dispatcher's listeners list, and removing one that is
 * not there changes nothing.
 */
package unnamed;

class RemoveListenerTask implements Runnable {
    final EventDispatcher dispatcher;
    final EventListener listener;

    RemoveListenerTask(EventDispatcher dispatcher, EventListener listener) {
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    @Override
    public void run() {
        dispatcher.listeners.remove(listener);
    }
}
