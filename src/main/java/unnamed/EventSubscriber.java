/*
 * Registers with EventBus2 at construction under a string key and hands delivered objects to a
 * replaceable ResultListener. postEvent sends an object out through the same bus, with this
 * subscriber as sender. The registered flag makes unregister act at most once, and finalize calls
 * it if the object is collected while still registered.
 */
package unnamed;

import android.content.Context;

/**
 * Subscriber helper class, can use to listen the specific task's status.
 */
public class EventSubscriber {
    private boolean registered;
    private final String key;
    private final Context context;
    private ResultListener listener;

    public EventSubscriber(Context context, String key, ResultListener listener) {
        this.context = context;
        this.key = key;
        this.listener = listener;
        registered = true;
        EventBus2.getInstance(context).register(this);
    }

    public void postEvent(Object object) {
        EventBus2.getInstance(context).post(this, object);
    }

    public final void dispatch(Object object) {
        // With no listener, a delivered object is dropped silently, and setListener(null) has the
        // same effect.
        if (listener != null) {
            listener.onResult(object);
        }
    }

    public String getKey() {
        return key;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void finalize() throws Throwable {
        unregister();
        super.finalize();
    }

    public void unregister() {
        if (registered) {
            EventBus2.getInstance(context).unregister(this);
            registered = false;
        }
    }
}
