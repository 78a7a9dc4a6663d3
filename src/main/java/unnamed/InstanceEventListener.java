/*
 * Forwards events to an app instance that is looked up by id each time an event arrives, copying
 * the detail map into event data built with EventBuilder. a sends to the stored target and needs
 * both the id and the target, while b sends without a target and needs only the id.
 */
package unnamed;

import android.text.TextUtils;

import com.taobao.windmill.rt.runtime.AppInstance;

import java.util.Map;
import java.util.Set;

public class InstanceEventListener implements com.taobao.windmill.module.base.b.a {

    private String instanceId;
    private String eventTarget;

    public InstanceEventListener(String instanceId, String eventTarget) {
        this.instanceId = instanceId;
        this.eventTarget = eventTarget;
    }

    @Override
    public void a(String eventName, Map<String, Object> detail) {
        if (TextUtils.isEmpty(instanceId) || TextUtils.isEmpty(eventTarget)) {
            return;
        }
        // The instance is looked up on every event rather than held. If the lookup returns null,
        // the event is dropped.
        AppInstance sourceInstance = com.taobao.windmill.rt.runtime.b.a().a(this.instanceId);
        if (sourceInstance != null) {
            EventBuilder event = EventBuilder.create().setType(eventName);
            // A null detail still sends the event, with only its type set.
            if (detail != null) {
                Set<Map.Entry<String, Object>> entries = detail.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    event.putData(entry.getKey(), entry.getValue());
                }
            }
            sourceInstance.a(eventTarget, event);
        }
    }
    @Override
    public void b(String eventName, Map<String, Object> detail) {
        if (TextUtils.isEmpty(instanceId)) {
            return;
        }
        AppInstance sourceInstance = com.taobao.windmill.rt.runtime.b.a().a(this.instanceId);
        if (sourceInstance != null) {
            EventBuilder event = EventBuilder.create().setType(eventName);
            if (detail != null) {
                Set<Map.Entry<String, Object>> entries = detail.entrySet();
                for (Map.Entry<String, Object> entry : entries) {
                    event.putData(entry.getKey(), entry.getValue());
                }
            }
            sourceInstance.a(event);
        }
    }
}
