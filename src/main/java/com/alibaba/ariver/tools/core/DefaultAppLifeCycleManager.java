/*
 * Keeps lifecycle listeners in a synchronized list and forwards app start and stop to each of
 * them, in registration order, when dispatchAppStart or dispatchAppStop is called.
 */
package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.app.api.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultAppLifeCycleManager implements AppLifeCycleManager {

    private List<AppLifeCycleListener> listeners;

    public DefaultAppLifeCycleManager() {
        this.listeners = Collections.synchronizedList(new ArrayList<AppLifeCycleListener>());
    }

    @Override
    public void addListener(AppLifeCycleListener listener) {
        // Null is ignored; the same listener added twice is notified twice, and remove drops one
        // occurrence.
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void removeListener(AppLifeCycleListener listener) {
        if (listener != null) {
            this.listeners.remove(listener);
        }
    }

    public void dispatchAppStart(App app) {
        // Listeners run on the calling thread, so an exception from one stops delivery to the ones
        // after it.
        for (AppLifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onAppStart(app);
            }
        }
    }

    public void dispatchAppStop(App app) {
        for (AppLifeCycleListener listener : listeners) {
            if (listener != null) {
                listener.onAppStop(app);
            }
        }
    }
}
