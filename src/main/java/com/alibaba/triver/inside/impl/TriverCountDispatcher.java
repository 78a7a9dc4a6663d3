/*
 * Routes count events to listeners grouped by integer type in a map of lists. addListener appends
 * to that type's list, creating it on first use, so a listener added twice is called twice.
 * dispatch calls the event type's listeners in registration order and skips nulls; it only logs
 * when the type has no list.
 */
package com.alibaba.triver.inside.impl;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.ITriverCountDispatcherProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class TriverCountDispatcher implements ITriverCountDispatcherProxy {

    protected HashMap<Integer, ArrayList<CountListener>> listeners = new HashMap<>();

    @Override
    public void dispatch(CountEvent event) {
        ArrayList<CountListener> countListeners = listeners.get(event.getType());
        if (countListeners == null) {
            RVLogger.e("TriverCountDispatcher", "limbo!!");
            return;
        }
        for (int i = 0; i < countListeners.size(); i++) {
            CountListener listener = countListeners.get(i);
            if (listener != null) {
                listener.onEvent(event);
            }
        }
    }

    @Override
    public void addListener(int type, CountListener listener) {
        ArrayList<CountListener> countListeners = listeners.get(type);
        if (countListeners == null) {
            countListeners = new ArrayList<>();
            countListeners.add(listener);
            listeners.put(type, countListeners);
        } else {
            countListeners.add(listener);
        }
    }
}
