package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends page events (thPageShow, thPageHide) to one mini program.
 */
public class PageEventSender {

    private final App app;
    private final List<String> sent = new ArrayList<String>();

    public PageEventSender(App app) {
        this.app = app;
    }

    public void sendEvent(String name, JSONObject param) {
        sent.add(name);
    }

    /** The events sent so far. */
    public List<String> getSent() {
        return sent;
    }
}
