/*
 * Holds one binding's settings as public mutable fields that the event handler reads directly;
 * reverse and autoStart default to true, repeat and offset to false.
 */
package unnamed;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class BindingConfig extends BaseBindingConfig {
    public JSONArray expressions;
    public JSONObject extras;
    public String mode;
    public Map<String, Object> params;
    public String eventId;
    public JSONObject scrollConfig;
    public boolean timingEnabled;
    /**
     * In the handler, reverse passes 2 to access$2600 and false passes 1.
     */
    public boolean reverse = true;
    public boolean autoStart = true;
    public boolean repeat = false;
    public boolean offset = false;
}
