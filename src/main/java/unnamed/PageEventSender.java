package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.AppUtils;
import com.alibaba.fastjson.JSONObject;

/**
 * Sends the app's page events (e.g. "thPageShow", "thPageHide") to a mini program's active page.
 */
public class PageEventSender {
    private final App app;

    public PageEventSender(App app) {
        this.app = app;
    }

    public void sendEvent(String name, JSONObject param) {
        // Every event goes to the app fixed at construction, with param as given.
        AppUtils.sendToApp(app, name, param, null);
    }
}
