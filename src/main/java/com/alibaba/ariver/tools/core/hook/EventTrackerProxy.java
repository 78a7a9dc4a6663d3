/*
 * Wraps whatever EventTracker is registered with RVProxy so that stub and cost events also go out
 * as STARTUP_TIME messages through RVToolsManager, and then forwards every call to the wrapped
 * tracker. replaceEventTracker installs the wrapper and resetEventTracker puts the wrapped tracker
 * back. Both read the current registration first, so the tracker never ends up wrapped twice.
 * Messages are sent only while an RVToolsManager is registered, and the wrapped tracker gets the
 * call either way.
 */
package com.alibaba.ariver.tools.core.hook;

import android.os.SystemClock;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.api.track.Event;
import com.alibaba.ariver.kernel.api.track.EventTracker;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.ariver.tools.message.MessageType;
import com.alibaba.ariver.tools.message.PooledMessage;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Proxy Class of EventTracker @ RV
 */
public class EventTrackerProxy implements EventTracker {

    /**
     * The tracker that was registered before the proxy; each interface method forwards to it, and
     * resetEventTracker registers it again.
     */
    private EventTracker delegate;

    private EventTrackerProxy(EventTracker delegate) {
        this.delegate = delegate;
    }

    /**
     * Does nothing when no tracker is registered or the registered one is already a proxy, so
     * calling this twice still leaves a single wrapper.
     */
    public static void replaceEventTracker() {
        EventTracker eventTracker = RVProxy.get(EventTracker.class);
        if (eventTracker instanceof EventTrackerProxy || eventTracker == null) {
            return;
        } else {
            RVProxy.set(EventTracker.class, new EventTrackerProxy(eventTracker));
        }
    }

    /**
     * When the registered tracker is not a proxy, for example after an earlier reset, the
     * registration is left unchanged.
     */
    public static void resetEventTracker() {
        EventTracker eventTracker = RVProxy.get(EventTracker.class);
        if (eventTracker instanceof EventTrackerProxy) {
            RVProxy.set(EventTracker.class, ((EventTrackerProxy) eventTracker).getRealEventTracker());
        }
    }

    /**
     * Package-visible so that reset can unwrap without exposing the delegate outside the package.
     */
    EventTracker getRealEventTracker() {
        return this.delegate;
    }

    @Override
    public Event stub(Node node, String eventKey) {
        // With no time given, the message is stamped with elapsedRealtime, the monotonic time
        // since boot, rather than wall-clock time.
        dispatchStartupTime(eventKey, SystemClock.elapsedRealtime());
        return delegate.stub(node, eventKey);
    }

    @Override
    public Event stub(Node node, String eventKey, long eventTime) {
        // The caller's eventTime is reported exactly as given, so its clock base is whatever the
        // caller used.
        dispatchStartupTime(eventKey, eventTime);
        return delegate.stub(node, eventKey, eventTime);
    }

    @Override
    public Event cost(Node node, String eventKey, long costTime) {
        dispatchCostTime(eventKey, costTime);
        return delegate.cost(node, eventKey, costTime);
    }

    @Override
    public Event error(Node node, String eventKey, String msg) {
        System.out.println(eventKey);
        return delegate.error(node, eventKey, msg);
    }

    @Override
    public Event whiteScreen(Node node, String eventKey, String subSource, Map<String, Object> arg) {
        return delegate.whiteScreen(node, eventKey, subSource, arg);

    }

    @Override
    public Event whiteScreen(String eventKey, String subSource, Map<String, Object> arg) {
        return delegate.whiteScreen(eventKey, subSource, arg);
    }

    @Override
    public Event interceptLoad(Node node, String url, Map<String, Object> arg) {
        return delegate.interceptLoad(node, url, arg);
    }

    @Override
    public void event(Node node, Event event) {
        System.out.println(event.getKey());
        delegate.event(node, event);
    }

    @Override
    public void addAttr(Node node, String attributeKey, String attributeValue) {
        delegate.addAttr(node, attributeKey, attributeValue);
    }

    /**
     * Returns early when no RVToolsManager is registered; otherwise it sends trackId set to the
     * event key, plus the timestamp.
     */
    private void dispatchStartupTime(String key, long eventTime) {
        if (RVProxy.get(RVToolsManager.class) == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("trackId", key);
        jsonObj.put("timestamp", eventTime);
        RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.STARTUP_TIME, jsonObj));
    }

    private void dispatchCostTime(String key, long cost) {
        if (RVProxy.get(RVToolsManager.class) == null) {
            return;
        }
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("trackId", key);
        // costTime is added only when positive, so a cost of 0 or -5 sends a message with just
        // trackId.
        if (cost > 0) {
            jsonObj.put("costTime", cost);
        }
        // Cost messages reuse the STARTUP_TIME type, so the receiver tells them apart by having
        // costTime instead of timestamp.
        RVProxy.get(RVToolsManager.class).dispatchOperationMessage(PooledMessage.obtain(MessageType.STARTUP_TIME, jsonObj));
    }
}
