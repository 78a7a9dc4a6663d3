/*
 * Contract for sending API calls and events to an app by id, with show, hide, reset, scope and
 * release hooks; CallerListener receives responses and notifications.
 */
package unnamed;

import java.util.Map;

public interface BridgeCaller {
    void reset();

    void setScope(String scope);

    void callApi(String appId, String apiName, Map<String, Object> data);

    void emitEvent(String appId, String eventName, String eventType, Map<String, Object> data);

    void onShow();

    void onHide();

    void releaseCaller();

    interface CallerListener {
        void onResponse(String responseId, String responseData);

        void onNotify(String appId, String eventType, String eventData);
    }
}
