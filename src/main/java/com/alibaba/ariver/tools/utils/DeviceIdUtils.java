/*
 * Resolves a device id, preferring a provider already registered with RVProxy.
 */
package com.alibaba.ariver.tools.utils;

import com.alibaba.ariver.kernel.common.RVProxy;

public class DeviceIdUtils {
    private DeviceIdUtils() {}

    public static String getDeviceId() {
        // Try to get provider from proxy config.
        RVToolsDeviceIdProvider deviceIdProvider = RVProxy.get(RVToolsDeviceIdProvider.class);
        if (deviceIdProvider != null) {
            return deviceIdProvider.getDeviceId();
        }
        // Check runtime environment.
        String platform = PlatformUtils.getPlatform();
        // On "AP" the Alipay provider is created and registered, so later calls take the first
        // branch. "TB" returns a new millisecond-based value on each call, for example "TB_" plus
        // the current time. Any other platform returns "unknown".
        if ("AP".equalsIgnoreCase(platform)) {
            deviceIdProvider = new RVToolsAlipayDeviceIdProvider();
            RVProxy.set(RVToolsDeviceIdProvider.class, deviceIdProvider);
            return deviceIdProvider.getDeviceId();
        } else if ("TB".equalsIgnoreCase(platform)) {
            return "TB_" + System.currentTimeMillis();
        } else {
            return "unknown";
        }
    }
}
