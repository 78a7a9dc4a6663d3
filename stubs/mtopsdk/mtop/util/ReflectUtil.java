// Stand-in for the MTOP gateway SDK's helper that turns request parameters into JSON text.
package mtopsdk.mtop.util;

import java.util.Map;

import org.json.JSONObject;

public class ReflectUtil {
    public static String converMapToDataStr(Map<String, String> params) {
        return new JSONObject(params == null ? new java.util.HashMap<String, String>() : params).toString();
    }
}
