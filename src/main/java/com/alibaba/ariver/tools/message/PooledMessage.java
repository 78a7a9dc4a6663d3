/*
 * Carries tool messages stamped with the current device id and app id, and keeps a free list of up
 * to 25 instances for reuse. obtain pops a pooled instance and refills every field, or constructs
 * a new one when the pool is empty. recycle nulls the fields and pushes the instance back. All
 * pool state is static and changed only under POOL_LOCK. A message must not be serialized after
 * recycle, because its type and data are cleared.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.tools.core.RVToolsManager;
import com.alibaba.fastjson.JSONObject;

public class PooledMessage extends BaseMessage {
    private static final int MAX_POOL_SIZE = 25;
    private static final Object POOL_LOCK = new Object();
    private static PooledMessage sPool;
    private static int poolSize = 0;

    /**
     * Links pooled instances into a stack; it is null while a message is in use.
     */
    PooledMessage next;
    private String deviceId;
    private String appId;
    private JSONObject data;

    public PooledMessage(MessageType type, JSONObject data) {
        super(type);
        RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
        this.deviceId = toolsManager.getContext().getDeviceId();
        this.appId = toolsManager.getCurrentAppId();
        this.data = data;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        json.put("messageType", getType());
        json.put("deviceId", deviceId);
        json.put("appId", appId);
        json.put("data", data);
        return json;
    }

    public String toJsonString() {
        return toJson().toJSONString();
    }

    // Return the message to the pool for reuse.
    public void recycle() {
        this.type = null;
        this.deviceId = null;
        this.appId = null;
        this.data = null;

        // When the pool already holds 25 instances, the cleared message is not linked in and is
        // left for garbage collection.
        synchronized (POOL_LOCK) {
            if (poolSize < MAX_POOL_SIZE) {
                next = sPool;
                sPool = this;
                poolSize++;
            }
        }
    }

    public static PooledMessage obtain(MessageType messageType, JSONObject data) {
        synchronized (POOL_LOCK) {
            if (sPool != null) {
                RVToolsManager toolsManager = RVProxy.get(RVToolsManager.class);
                PooledMessage msg = sPool;
                sPool = msg.next;
                // Detaching the link keeps a message in use from holding on to the rest of the
                // pool.
                msg.next = null;
                msg.type = messageType;
                msg.deviceId = toolsManager.getContext().getDeviceId();
                msg.appId = toolsManager.getCurrentAppId();
                msg.data = data;
                // The device id and app id are re-read here, so a reused message reflects the
                // current app, not the one it last carried.
                poolSize--;
                return msg;
            }
        }
        return new PooledMessage(messageType, data);
    }
}
