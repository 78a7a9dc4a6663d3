/*
 * Keeps notification preferences, a do-not-disturb window and the reminder dialog timing in a
 * secure key-value store, and opens the system pages where notifications can be turned on. One
 * shared instance is created lazily, and each getInstance call replaces its context, so methods
 * that start activities or show the dialog use the context passed last. The dialog interval comes
 * from the config center, falling back to one week, and is measured from the stored last-dialog
 * time. isSilentNow checks whether the current local time falls inside the stored window,
 * including windows that cross midnight.
 */
package com.alibaba.cun.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.cun.profile.widget.NotifyDialog;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.util.CunLogger;

import java.util.Calendar;

import unnamed.BundlePlatform;

public class NotifyManager {

  private static String logTag = "NotifyManager";
  private static String notifyOpenKey = "is_notify_open"; // 通知是否打开的标记
  private static String lastDialogTimeKey = "last_notify_dialog_time"; // 上次弹出系统通知提示窗的时间
  private static String dialogDurationKey = "notify_dialog_duration"; // 通知提示窗出现的间隔
  private static final String startHourKey = "startHour";
  private static final String startMinuteKey = "startMinute";
  private static final String endHourKey = "endHour";
  private static final String endMinuteKey = "endMinute";
  private static final String silentOpenKey = "is_silent_open";
  /**
   * One week in milliseconds: 7*24*60*60*1000 = 604800000.
   */
  private static Long defaultDialogDuration = 7 * 24 * 60 * 60 * 1000L; // 默认为一周后弹出
  private static NotifyManager instance;
  private Context context;
  private SpStore storage;
  private ConfigCenterService configCenter;

  private NotifyManager(Context context) {
    this.context = context;
    storage = BundlePlatform.getService(StorageProvider.class)
        .createSecureStorage(new ModuleStorageConfig("superb_profile"));
    configCenter = BundlePlatform.getService(ConfigCenterService.class);
  }

  /**
   * Only the first caller's context reaches the constructor, but the line below overwrites it on
   * every call, so the latest caller's context wins.
   */
  public static NotifyManager getInstance(Context context) {
    if (instance == null) {
      synchronized (NotifyManager.class) {
        if (instance == null) {
          instance = new NotifyManager(context);
        }
      }
    }
    instance.setContext(context);
    return instance;
  }

  private void setContext(Context context) {
    this.context = context;
  }

  public void openNotificationSettings() {
    // Android O and later have a per-app notification settings screen; older versions fall back to
    // openSettings.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Intent intent = new Intent();
      intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
      intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
      // A route opened from outside a screen (e.g. a link through OutsideRouteActivity) hands the
      // application context.
      if (!(context instanceof Activity)) {
        // A context that is not an Activity needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    } else {
      openSettings(context);
    }
  }

  public static void openSettings(Context context) {
    // Up to 5.1 the general settings screen opens; from 6.0 the app details page is tried first,
    // and the general screen is used if that throws.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) { // 5.1
      openSystemSettings(context);
    } else { // 6.0
      try {
        openAppDetailsSettings(context);
      } catch (Exception err) {
        err.printStackTrace();
        openSystemSettings(context);
      }
    }
  }

  public static void openAppDetailsSettings(Context context) {
    Intent intent = new Intent();
    // NEW_TASK is always added, so this works from any kind of context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
    context.startActivity(intent);
  }

  public static void openSystemSettings(Context context) {
    try {
      Intent intent = new Intent(Settings.ACTION_SETTINGS);
      context.startActivity(intent);
    } catch (Exception e) {
      // A failure to open settings is only printed and never thrown to the caller.
      e.printStackTrace();
    }
  }

  public boolean areNotificationsEnabled() {
    NotificationManagerCompat notification = NotificationManagerCompat.from(context);
    return notification.areNotificationsEnabled();
  }

  public boolean isNotifyOpen() {
    // Defaults to true, so a user who never changed the switch counts as opted in.
    return storage.getBoolean(notifyOpenKey, true);
  }

  public void setNotifyOpen(boolean open) {
    storage.putBoolean(notifyOpenKey, open);
  }

  // 当前系统是否支持Notification
  public boolean isNotifyEnabled() {
    return areNotificationsEnabled();
  }

  // 上次弹出系统推送提示框的时间
  public long getLastDialogTime() {
    // The time is stored as a string; a missing or unparsable value becomes 0, so the dialog
    // counts as overdue.
    String timeStr = storage.getString(lastDialogTimeKey, "0");
    return parseLongOrZero(timeStr);
  }

  // 设置提示框最后一个时间
  public void setLastDialogTime(long time) {
    storage.putString(lastDialogTimeKey, time + "");
  }

  public void showNotifyDialogIfNeeded() {
    String durationStr = configCenter.getConfig(dialogDurationKey, defaultDialogDuration + "");
    // A config value that does not parse gives a duration of 0, which makes the dialog due on
    // every call.
    long duration = parseLongOrZero(durationStr);
    long lastTime = getLastDialogTime();
    // Example: a dialog last shown 8 days ago with the default week gives an interval of 691200000
    // ms, which is at least 604800000, so the dialog is due.
    long interval = (System.currentTimeMillis() - lastTime);
    CunLogger
        .debug(logTag, "lastTime = " + lastTime + ",duration = " + duration + ",interval = " + interval);
    if (interval >= duration) { // 达到提示的标准，提示一下
      // The dialog needs an activity window; other contexts only log.
      if (context instanceof Activity) {
        NotifyDialog dialog = new NotifyDialog(context);
        dialog.show();
      } else {
        CunLogger.debug(logTag, "not from activity");
      }
    } else {
      CunLogger.debug(logTag, "duration not match");
    }
  }

  /**
   * Null and any parse failure both give 0.
   */
  private long parseLongOrZero(String str) {
    if (str == null) {
      return 0L;
    }
    try {
      return Long.parseLong(str);
    } catch (Exception err) {
      return 0L;
    }
  }

  public boolean isSilentOpen() {
    // Do-not-disturb is off unless it has been turned on.
    return storage.getBoolean(silentOpenKey, false);
  }

  public void setSilentOpen(boolean open) {
    storage.putBoolean(silentOpenKey, open);
  }

  public void setStartHour(int hour) {
    storage.putInt(startHourKey, hour);
  }

  /**
   * The caller supplies the default; isSilentNow passes the current time, so a bound that was
   * never set equals now.
   */
  public int getStartHour(int defaultHour) {
    return storage.getInt(startHourKey, defaultHour);
  }

  public void setStartMinute(int minute) {
    storage.putInt(startMinuteKey, minute);
  }

  public int getStartMinute(int defaultMinute) {
    return storage.getInt(startMinuteKey, defaultMinute);
  }

  public void setEndHour(int hour) {
    storage.putInt(endHourKey, hour);
  }

  public int getEndHour(int defaultHour) {
    return storage.getInt(endHourKey, defaultHour);
  }

  public int getEndMinute(int defaultMinute) {
    return storage.getInt(endMinuteKey, defaultMinute);
  }

  public void setEndMinute(int minute) {
    storage.putInt(endMinuteKey, minute);
  }

  // 判断当前是否处于勿扰时段
  public boolean isSilentNow(NotifyManager settings) {
    // The current hour and minute come from the device's default time zone.
    Calendar calendar = Calendar.getInstance();
    int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
    int nowMinute = calendar.get(Calendar.MINUTE);
    boolean isSilent = settings.isSilentOpen();
    // If no bounds are stored, start and end both default to now. compareTime then returns 0, the
    // wrap-around branch runs and now >= start holds, so every moment is silent while silence is
    // on.
    int startHour = settings.getStartHour(nowHour);
    int startMinute = settings.getStartMinute(nowMinute);
    int endHour = settings.getEndHour(nowHour);
    int endMinute = settings.getEndMinute(nowMinute);
    CunLogger.debug(logTag, "isSilent = " + isSilent + ",startHour = " + startHour + ",startMinute = "
        + startMinute + ",endHour = " + endHour + ",endMinute = " + endMinute);
    if (isSilent) {
      // Same-day window, for example 09:00-18:00: 12:30 is silent because it is both at or after
      // the start and at or before the end. Both bounds are inclusive.
      if (compareTime(startHour, startMinute, endHour, endMinute) < 0) {
        // 开始时间小于结束时间
        return (compareTime(nowHour, nowMinute, startHour, startMinute) >= 0 && compareTime(nowHour,
            nowMinute, endHour, endMinute) <= 0);
      } else {
        // Window crossing midnight, for example 22:00-07:00: 23:15 passes the first test and 06:40
        // the second, while 12:00 fails both. Equal start and end also land here and make the
        // whole day silent.
        return (compareTime(nowHour, nowMinute, startHour, startMinute) >= 0 || compareTime(nowHour,
            nowMinute, endHour, endMinute) <= 0);
      }
    }
    return false;
  }

  // 比较两个时间
  private int compareTime(int hour1, int minute1, int hour2, int minute2) {
    // Compares by hour, then by minute, and returns 1, 0 or -1; for example (9,30) against (9,45)
    // gives -1.
    if (hour1 > hour2) {
      return 1;
    } else if (hour1 == hour2) {
      if (minute1 > minute2) {
        return 1;
      } else if (minute1 == minute2) {
        return 0;
      }
    }
    return -1;
  }
}
