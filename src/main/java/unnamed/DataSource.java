/*
 * Passes each model published on a named channel to the listeners added so far.
 */
package unnamed;

import com.taobao.android.dxcontainer.ContainerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A named channel of container data: a model published on it goes to every listener.
 */
public class DataSource {
    public interface Listener {
        void onDataChanged(ContainerModel model);
    }

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();

    public DataSource(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addListener(Listener listener) {
        // Null and already-added listeners are ignored, so each listener is called once per
        // publish.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void publish(ContainerModel model) {
        // Iterating over a copy lets a listener add listeners during publish without a
        // ConcurrentModificationException.
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onDataChanged(model);
        }
    }
}
