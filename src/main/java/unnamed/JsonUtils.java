/*
 * Parses JSON text with fastjson and reads string fields from it. parseResult and parsePairs both
 * go through parseJson, so unparsable or empty input makes each of them return null rather than
 * throw.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Throws so the class is never instantiated; all its members are static.
     */
    private JsonUtils() {
        throw new IllegalArgumentException("shouldn't init instance!");
    }

    @Nullable
    public static JSONObject parseJson(@Nullable String resultString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{resultString});
        }
        if (TextUtils.isEmpty(resultString)) {
            return null;
        }
        // A parse failure is logged and swallowed, leaving json null.
        JSONObject json = null;
        try {
            json = JSON.parseObject(resultString);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
        return json;
    }

    @Nullable
    public static String parseResult(@Nullable String resultString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{resultString});
        }
        final JSONObject json = parseJson(resultString);
        // An empty object is treated like a failed parse; an object without a result key still
        // yields null from getString.
        if (json == null || json.size() <= 0) {
            return null;
        }
        return json.getString("result");
    }

    @Nullable
    public static List<Pair<String, String>> parsePairs(@NonNull List<String> fields, @Nullable String resultString) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;Ljava/lang/String;)Ljava/util/List;", new Object[]{fields, resultString});
        }
        final JSONObject json = parseJson(resultString);
        if (json == null || json.size() <= 0) {
            return null;
        }
        // Pairs follow the order of fields; missing or empty values are skipped, so an object with
        // none of the fields yields an empty list rather than null, and a field listed twice gives
        // two pairs.
        final List<Pair<String, String>> pairs = new ArrayList<>();
        for (String field : fields) {
            final String value = json.getString(field);
            if (!TextUtils.isEmpty(value)) {
                pairs.add(new Pair<>(field, value));
            }
        }
        return pairs;
    }

    /** The value of key as a string, or null when there is no object or no such key. */
    @Nullable
    public static String getString(@Nullable JSONObject json, String key) {
        return json == null ? null : json.getString(key);
    }

}
