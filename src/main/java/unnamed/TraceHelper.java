/*
 * Lazily created singleton that turns a dotted span name and optional JSON arguments into a track
 * point and a string map. It sends them through TraceService. Both public methods share
 * buildTrackParams and skip sending when the name is malformed or no service was obtained.
 */
package unnamed;

import android.util.Pair;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.trace.TraceService;
import com.taobao.cun.util.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class TraceHelper {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile TraceHelper instance;

    private TraceService traceService;

    private TraceHelper() {
        // The lookup may yield null; each send checks for this rather than failing here.
        traceService = BundlePlatform.getService(TraceService.class);
    }

    public static TraceHelper getInstance() {
        if (instance == null) {
            synchronized (TraceHelper.class) {
                if (instance == null) {
                    instance = new TraceHelper();
                }
            }
        }

        return instance;
    }


    public void traceEventWithRoute(final String spmName, final Object args, final String routeUrl) {
        Pair<String, Map<String, String>> spm = buildTrackParams(spmName, args);
        if (spm == null) {
            return;
        }

        String trackPoint = spm.first;
        Map<String, String> element = spm.second;
        if (StringUtils.isNotEmpty(routeUrl)) {
            // Added after the arguments are copied, so it replaces any argument also named
            // routeUrl.
            element.put("routeUrl", routeUrl);
        }

        if (traceService != null) {
            traceService.sendSpmEvent(trackPoint, spmName, element);
        }
    }

    /**
     * 事件埋点
     */
    public void traceEvent(final String spmName, final Object args) {
        Pair<String, Map<String, String>> spm = buildTrackParams(spmName, args);
        if (spm == null) {
            return;
        }

        String trackPoint = spm.first;
        Map<String, String> element = spm.second;
        if (traceService != null) {
            traceService.sendSpmEvent(trackPoint, spmName, element);
        }
    }

    private Pair<String, Map<String, String>> buildTrackParams(final String spmName, final Object args) {
        //格式校验: 至少四段, 以点分隔
        String[] strs = spmName.split("\\.");
        // For example, "a.b.c.d" gives trackPoint "b". String.split drops trailing empty segments,
        // so "a.b.." yields only 2 parts and is rejected.
        if (strs.length < 4) {
            return null;
        }

        //取第二段作为埋点名
        String trackPoint = strs[1];
        Map<String, String> argsMap = new HashMap<>();
        argsMap.put("spm", spmName);
        if (args != null) {
            // Args must be a JSONObject, or a ClassCastException is thrown; non-String values are
            // converted to strings; an argument named "spm" overwrites the name.
            Set<Map.Entry<String, Object>> pairs = ((JSONObject) args).getInnerMap().entrySet();
            for (Map.Entry<String, Object> pair : pairs) {
                String key = pair.getKey();
                // A null value is kept as a null entry under its key instead of becoming the text
                // "null".
                String val = pair.getValue() == null ? null : String.valueOf(pair.getValue());
                argsMap.put(key, val);
            }
        }

        return new Pair<>(trackPoint, argsMap);
    }
}
