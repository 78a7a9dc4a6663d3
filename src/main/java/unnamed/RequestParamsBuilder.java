package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a proxied API method: its @MethodTag names the API as "apiName:version", and its argument
 * (a map, or a bean whose properties become the parameters) is the request data.
 */
public class RequestParamsBuilder {

    public static NetworkRequestParams build(Method method, Object[] args) {
        MethodTag tag = method.getAnnotation(MethodTag.class);
        if (tag == null) {
            return null;
        }
        NetworkRequestParams params = new NetworkRequestParams();
        String[] parts = tag.tag().split(":", 2);
        params.apiName = parts[0];
        params.version = parts.length > 1 ? parts[1] : "1.0";
        params.requestData = buildRequestData(method, args);
        return params;
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> buildRequestData(Method method, Object[] args) {
        Map<String, Object> data = new HashMap<String, Object>();
        // No argument, or a null first argument, gives an empty map, never null. Arguments after
        // the first are ignored.
        if (args == null || args.length == 0 || args[0] == null) {
            return data;
        }
        if (args[0] instanceof Map) {
            data.putAll((Map<String, Object>) args[0]);
        } else {
            // A first argument that is not a map must be a bean whose JSON form is an object, or
            // this cast throws.
            JSONObject json = (JSONObject) JSONObject.toJSON(args[0]);
            if (json != null) {
                for (String key : json.keySet()) {
                    data.put(key, json.get(key));
                }
            }
        }
        return data;
    }
}
