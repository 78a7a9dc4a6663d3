/*
 * Sends tracking data to the TraceApi service. With no extra arguments it sets a page property
 * from page and event; otherwise it pairs the extra strings into a map and records a widget use.
 * Forwards to the static $ipChange hook when that is set.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Useful shorthands for track. </br>
 * 
 */
public final class TrackUtil {
  public static transient volatile IpChange $ipChange;

  /**
   * Throws even when reached through reflection, so no instance can exist.
   */
  private TrackUtil() {
    throw new IllegalStateException("shouldn't init instance!");
  }

  /**
   * track method
   * @param page page name
   * @param event event name
   * @param keyValues a array of param,k and v are a pair
   */
  public static void track(@NonNull String page, @NonNull String event, String... keyValues) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;[Ljava/lang/String;)V",
          new Object[] { page, event, keyValues });
      return;
    }
    // An empty page or event returns silently, before the service is looked up.
    if (TextUtils.isEmpty(page) || TextUtils.isEmpty(event)) {
      return;
    }
    TraceApi traceApi = BundlePlatform.getService(TraceApi.class);
    if (keyValues == null || keyValues.length == 0) {
      traceApi.setPageProperty(page, event);
      return;
    }
    // An odd count throws. For example, ("k1","v1","k2","v2") becomes {k1=v1, k2=v2}, and a
    // repeated key keeps its last value.
    if (keyValues.length % 2 != 0) {
      throw new IllegalStateException("plz set a even number of args");
    }
    Map<String, String> customProps = new HashMap<>();
    for (int i = 0; i < keyValues.length; i += 2) {
      customProps.put(keyValues[i], keyValues[i + 1]);
    }
    traceApi.recordWidgetUsed(page, event, customProps);
  }
}
