/*
 * Collects device facts into one shared map through chained setters, each replacing any earlier
 * value of its key. build hands out a copy, so callers such as FeedbackParamConverter can add to
 * it without changing the shared facts.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The device facts sent with every feedback, filled once at the bundle's start.
 */
public class FeedbackInfoBuilder {
    private static final FeedbackInfoBuilder INSTANCE = new FeedbackInfoBuilder();
    private final Map<String, Object> info = new HashMap<String, Object>();

    public static FeedbackInfoBuilder getInstance() {
        return INSTANCE;
    }

    /**
     * Empties the map so a fresh set of facts can be chained on, and returns this for chaining.
     */
    public synchronized FeedbackInfoBuilder reset() {
        info.clear();
        return this;
    }

    private synchronized FeedbackInfoBuilder put(String key, Object value) {
        info.put(key, value);
        return this;
    }

    public FeedbackInfoBuilder setFeedbackType(int type) {
        return put("feedbackType", type);
    }

    public FeedbackInfoBuilder setOsVersion(String osVersion) {
        return put("osVersion", osVersion);
    }

    public FeedbackInfoBuilder setAppVersion(String appVersion) {
        return put("appVersion", appVersion);
    }

    public FeedbackInfoBuilder setResolution(String resolution) {
        return put("resolution", resolution);
    }

    public FeedbackInfoBuilder setDeviceModel(String deviceModel) {
        return put("deviceModel", deviceModel);
    }

    public FeedbackInfoBuilder setImei(String imei) {
        return put("imei", imei);
    }

    public FeedbackInfoBuilder setMac(String mac) {
        return put("mac", mac);
    }

    /**
     * Returns a new map on each call: later setters do not change copies already built, and
     * changes to a copy stay out of this builder.
     */
    public synchronized Map<String, Object> build() {
        return new HashMap<String, Object>(info);
    }
}
