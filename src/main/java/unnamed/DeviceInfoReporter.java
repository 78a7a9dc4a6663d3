/*
 * Sends a report of type 0 that carries the utdid, tid and userId values taken from the init
 * parameters, then returns the device id from DeviceIdProvider. The method is static synchronized,
 * so concurrent callers run one at a time.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：获取设备信息并上报
 */
public class DeviceInfoReporter {

    public static synchronized String reportDeviceInfo(Context context, Map<String, String> initParams) {
        Map<String, String> staticParams = new HashMap<String, String>();
        staticParams.put("utdid", MapParams.getValue(initParams, "utdid", ""));
        staticParams.put("tid", MapParams.getValue(initParams, "tid", ""));
        staticParams.put("userId", MapParams.getValue(initParams, "userId", ""));
        ReportSender.getInstance(context).report(0, staticParams, null);
        return DeviceIdProvider.getDeviceId(context);
    }
}
