/*
 * Handles the time chosen in the start-time picker dialog. It flags the activity's notification
 * settings as changed, saves the hour and minute on the activity, mirrors them into the settings
 * object, writes the formatted time into the start-time view and logs the choice.
 */
package com.alibaba.cun.profile.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.taobao.cun.util.CunLogger;

public class NotifyStartTimeListener implements TimePickerDialog.OnTimeSetListener {

  /**
   * Activity whose start-time state this listener updates through its static accessors.
   */
  public final NotifySettingActivity activity;

  public NotifyStartTimeListener(NotifySettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
    NotifySettingActivity.setSettingsChangedOf(activity, true);
    NotifySettingActivity.setStartHourOf(activity, hourOfDay);
    NotifySettingActivity.setStartMinuteOf(activity, minute);
    NotifySettingActivity.getSettings(activity).setStartHour(NotifySettingActivity.getStartHourOf(activity));
    NotifySettingActivity.getSettings(activity).setStartMinute(NotifySettingActivity.getStartMinuteOf(activity));

    // The text is built from the values just stored, so the view matches the settings object.
    NotifySettingActivity.getStartTimeViewOf(activity).setText(NotifySettingActivity.formatTimeOf(activity, NotifySettingActivity.getStartHourOf(activity), NotifySettingActivity.getStartMinuteOf(activity)));
    CunLogger.debug("NotifySettingActivity","start time hour = "+hourOfDay+",minute = "+minute);
  }
}
