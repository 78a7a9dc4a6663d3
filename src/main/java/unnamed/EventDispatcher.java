/*
 * Fans out onEvent calls to registered listeners by posting tasks to TaskExecutor rather than
 * calling the listeners directly. Each event, add and remove becomes a task, and the listeners
 * list is read or changed only inside those tasks.
 */
package unnamed;

import java.util.ArrayList;

class EventDispatcher implements EventListener, Listenable {

    ArrayList<EventListener> listeners = new ArrayList<>();

    // Listenable.add registers here, Listenable.remove unregisters.
    @Override
    public void add(Object listener) {
        add((EventListener) listener);
    }

    @Override
    public void remove(Object listener) {
        remove((EventListener) listener);
    }

    @Override
    public void onEvent(final String key, final int code, final long time) {
        post(new EventTask(this, key, code, time));
    }

    /**
     * Null fails at once on the caller's thread. Otherwise the listener joins the list later, when
     * the posted task runs.
     */
    public void add(EventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new AddListenerTask(this, listener));
    }

    public void remove(EventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        post(new RemoveListenerTask(this, listener));
    }

    private void post(Runnable task) {
        TaskExecutor.getInstance().execute(task);
    }
}
