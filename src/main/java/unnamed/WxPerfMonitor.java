/*
 * Forwards Weex page performance callbacks to a PerfTracker created in onStart. Each
 * tracker-backed callback does nothing until onStart runs, or when no tracker was created. The
 * sub-procedure callbacks have empty bodies. onStart also tags the page with a device level cached
 * in static fields shared by all monitors.
 */
package unnamed;

import android.text.TextUtils;

public class WxPerfMonitor implements ApmMonitorAdapter {

  public String pageUrl;
  // 上报计算devicelevel
  private static boolean deviceLevelAvailable = true;
  /**
   * -2 means not yet computed and -1 means unavailable. Any other value holds DeviceEvaluator's
   * level.
   */
  private static int cachedDeviceLevel = -2;

  private PerfTracker tracker;

  @Override
  public void onStart(String pageUrl) {
    this.pageUrl = pageUrl;
    // A new tracker replaces any previous one. If creation returns null, later callbacks do
    // nothing.
    tracker = PerfTrackerFactory.getInstance().createTracker();
    if (tracker == null) {
      return;
    }
    tracker.begin(pageUrl);
    reportDeviceLevel();
  }

  @Override
  public void onEnd() {
    if (tracker == null) {
      return;
    }
    tracker.end();
  }

  @Override
  public void onEvent(String name, Object value) {
    if (tracker == null) {
      return;
    }
    tracker.event(name, value);
  }

  @Override
  public void setSubProcedureProperties(String name, String format, Object value) {

  }

  @Override
  public void setSubProcedureStats(String name, String format, double value) {

  }

  @Override
  public void onStage(String name, long time) {
    if (tracker == null) {
      return;
    }
    tracker.stage(name, time);
  }

  @Override
  public void addProperty(String name, Object value) {
    if (tracker == null) {
      return;
    }
    tracker.addProperty(name, value);

  }

  @Override
  public void onSubProcedureEvent(String name, String value) {

  }

  @Override
  public void onSubProcedureBegin(String name, String value) {

  }

  @Override
  public void addStats(String name, double value) {
    if (tracker == null) {
      return;
    }
    tracker.addStatistic(name, value);
  }

  @Override
  public void onAppear() {
    if (tracker == null) {
      return;
    }
    tracker.appear();

  }

  @Override
  public void onDisappear() {
    if (tracker == null) {
      return;
    }
    tracker.disappear();
  }

  @Override
  public String parseReportUrl(String url) {
    // A null or empty parse result falls back to the placeholder emptyParseUrl.
    String s = com.alibaba.aliweex.utils.n.b(url);
    if (TextUtils.isEmpty(s)) {
      s = "emptyParseUrl";
    }
    return s;
  }

  private void reportDeviceLevel() {
    ConfigAdapter iConfigAdapter = AdapterRegistry.getInstance().getConfigAdapter();
    if (iConfigAdapter == null) {
      return;
    }

    // Collection is disabled by any value other than true, compared case-insensitively. The
    // default passed in is true.
    Boolean collectDeviceLevel = Boolean.valueOf(iConfigAdapter.getConfig("wxapm", "collectDeviceLevel", "true"));
    if (!collectDeviceLevel) {
      return;
    }

    // The device level is evaluated only while the cache holds -2. A null result or a Throwable
    // caches -1.
    if (cachedDeviceLevel == -2) {
      if (deviceLevelAvailable) {
        try {
          DeviceEvaluator.DeviceLevelInfo deviceLevel = DeviceEvaluator.getInstance().getDeviceLevelInfo();
          cachedDeviceLevel = deviceLevel == null ? -1 : deviceLevel.level;
        } catch (Throwable throwable) {
          deviceLevelAvailable = false;
          cachedDeviceLevel = -1;
        }
      } else {
        cachedDeviceLevel = -1;
      }
    }
    // Shifted by one, so unavailable reports 0; for example, level 2 reports 3.
    addProperty("wxDeviceLevel", cachedDeviceLevel + 1);
  }
}
