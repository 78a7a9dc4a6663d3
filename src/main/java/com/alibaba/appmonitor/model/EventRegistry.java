/*
 * Keeps one monitor event per register key and returns that same event on later lookups. For the
 * stat event id, the key comes from the shared register cache and stays there. For other ids, a
 * pooled register is built from the module, monitor point and extra tag, and it goes back to the
 * pool when an equal key already holds an event. Events live in a synchronized map. Cleaning the
 * registry sends every event back to the object pool.
 */
package com.alibaba.appmonitor.model;

import com.alibaba.appmonitor.event.EventType;
import com.alibaba.appmonitor.event.MonitorEvent;
import com.alibaba.appmonitor.pool.ObjectPoolManager;
import com.alibaba.appmonitor.pool.Poolable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventRegistry implements Poolable {

    /**
     * Keyed by register equality, which compares only the extra tag, module and monitor point.
     */
    private Map<StatRegister, MonitorEvent> eventMap;

    public EventRegistry() {
        eventMap = Collections.synchronizedMap(new HashMap<StatRegister, MonitorEvent>());
    }

    public List<MonitorEvent> getEvents() {
        return new ArrayList<MonitorEvent>(eventMap.values());
    }

    /**
     * 获取唯一事件对象
     */
    public MonitorEvent getOrCreateEvent(Integer eventId, String module, String monitorPoint, String extraTag,
            Class<? extends MonitorEvent> clazz) {
        boolean canRecycleRegister = true;
        StatRegister register = null;

        // eventId is unboxed for this comparison, so a null id throws.
        if (eventId == EventType.STAT.getEventId()) {
            register = StatRegisterCache.getInstance().findRegister(module, monitorPoint);
            // The cached register belongs to the cache, so it must not go back to the pool.
            canRecycleRegister = false;
        } else {
            register = ObjectPoolManager.getInstance().obtain(StatRegister.class, module, monitorPoint, extraTag);
        }

        MonitorEvent event = null;
        // A null register yields a null event, for example a stat id whose module and point are
        // neither cached nor stored.
        if (register != null) {
            if (eventMap.containsKey(register)) {
                event = eventMap.get(register);
            } else {
                synchronized (EventRegistry.class) {
                    event = ObjectPoolManager.getInstance().obtain(clazz, eventId, module, monitorPoint, extraTag);
                    eventMap.put(register, event);
                    // The register is now a map key, and recycling it would null its fields while
                    // it sits inside the map.
                    canRecycleRegister = false;
                }
            }
            // Only a freshly pooled register that matched an existing key is recycled; the equal
            // one already in the map stays.
            if (canRecycleRegister) {
                ObjectPoolManager.getInstance().recycle(register);
            }
        }

        return event;
    }

    @Override
    public void clean() {
        // Recycles each event before clearing, so the pool can hand them out again.
        for (MonitorEvent event : eventMap.values()) {
            ObjectPoolManager.getInstance().recycle(event);
        }
        eventMap.clear();
    }

    @Override
    public void fill(Object... objects) {
        // Only recreates a missing map; the arguments are not used.
        if (eventMap == null) {
            eventMap = Collections.synchronizedMap(new HashMap<StatRegister, MonitorEvent>());
        }
    }
}
