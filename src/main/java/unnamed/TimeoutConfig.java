package unnamed;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;

/**
 * Switches of the mini-program container, from the config group "triver_common_config": the
 * domain check of media and request URLs (on unless "domainCheckEnabled" is "false") and its remote
 * white list ("domainWhiteList", a JSON array of domains; empty means the defaults apply), and the
 * downgrade of a failed load ("errorDowngradeEnabled"), how long an engine waits for the UC web kernel
 * ("ucInitTimeout", ms) and whether workers run on JSC ("useJsc").
 */
public class TimeoutConfig {
    private static final String GROUP = "triver_common_config";

    public static boolean isDomainCheckEnabled() {
        // A missing proxy or value counts as on; only the exact string "false" turns the check
        // off.
        return !"false".equals(config("domainCheckEnabled"));
    }

    public static JSONArray getDomainWhiteList() {
        String value = config("domainWhiteList");
        try {
            // An empty, missing or unparsable value gives null.
            return TextUtils.isEmpty(value) ? null : JSONArray.parseArray(value);
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether a failed load falls back to a downgrade page; off unless the config says "true". */
    public static boolean isErrorDowngradeEnabled(com.alibaba.ariver.app.api.App app) {
        return "true".equals(config("errorDowngradeEnabled"));
    }

    /** How long an engine's init waits for the UC web kernel to start: "ucInitTimeout" ms, else not at all. */
    public static long getInitTimeout() {
        try {
            // Long.parseLong throws NumberFormatException on null too, so a missing or non-numeric
            // value gives 0.
            return Long.parseLong(config("ucInitTimeout"));
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /** Whether an app's worker runs on JSC rather than V8 ("useJsc" is "true"); off by default. */
    public static boolean shouldUseJsc(com.alibaba.ariver.app.api.App app) {
        return "true".equals(config("useJsc"));
    }

    private static String config(String name) {
        IConfigProxy proxy = RVProxy.get(IConfigProxy.class);
        // Null when no config proxy is registered; every switch then falls back to its default.
        return proxy != null ? proxy.getConfigsByGroupAndName(GROUP, name) : null;
    }


    /** Page snapshots ("snapshotEnabled" is "true"); off by default. */
    public static boolean isSnapshotEnabled(com.alibaba.ariver.app.api.App app) {
        return "true".equals(config("snapshotEnabled"));
    }

    /** Template snapshots ("templateSnapshotEnabled" is "true"); off by default. */
    public static boolean isTemplateSnapshotEnabled(com.alibaba.ariver.app.api.App app) {
        return "true".equals(config("templateSnapshotEnabled"));
    }
}
