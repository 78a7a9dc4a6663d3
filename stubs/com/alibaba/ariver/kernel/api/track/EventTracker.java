// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.api.track.EventTracker); only what the app calls.
package com.alibaba.ariver.kernel.api.track;

import com.alibaba.ariver.kernel.api.node.Node;
import java.util.Map;

public interface EventTracker {
    void addAttr(Node node, String key, String content);

    Event cost(Node node, String key, long start);

    Event error(Node node, String key, String msg);

    void event(Node node, Event event);

    Event interceptLoad(Node node, String key, Map<String, Object> params);

    Event stub(Node node, String name);

    Event stub(Node node, String key, long timestamp);

    Event whiteScreen(String token, String reason, Map<String, Object> params);

    Event whiteScreen(Node node, String msg, String caller, Map<String, Object> params);
}
