// Stand-in for the hybrid WebView container's page meta parser: it reads the JSON the page's meta script
// returns and keeps the keys asked for.
package android.taobao.windvane.webview;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class PageMetaParser {
    private static final PageMetaParser INSTANCE = new PageMetaParser();
    private final List<String> metaKeys = new ArrayList<>();
    private JSONObject metaObject;

    public static PageMetaParser getInstance() {
        return INSTANCE;
    }

    public void clearMetaKeys() {
        metaKeys.clear();
    }

    public void addMetaKeys(String[] keys) {
        metaKeys.addAll(Arrays.asList(keys));
    }

    public List<String> getMetaKeys() {
        return metaKeys;
    }

    /** Reads value as a JSON object; anything else leaves no meta object. */
    public void parse(String value) {
        try {
            metaObject = value == null ? null : new JSONObject(value);
        } catch (JSONException e) {
            metaObject = null;
        }
    }

    public JSONObject getMetaObject() {
        return metaObject;
    }
}
