/*
 * Handles the time chosen in the end-time picker dialog. It marks the activity's notification
 * settings as changed, stores the hour and minute on the activity, copies them into the settings
 * object, shows the formatted time in the end-time view and logs the values.
 */
package com.alibaba.cun.profile.activity;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.taobao.cun.util.CunLogger;

public class NotifyEndTimeListener implements TimePickerDialog.OnTimeSetListener {

   /**
    * Activity whose end-time state this listener reads and writes through its static accessors.
    */
   public final NotifySettingActivity activity;

  public NotifyEndTimeListener(NotifySettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
    NotifySettingActivity.setSettingsChangedOf(activity,true);
    NotifySettingActivity.setEndHourOf(activity,hourOfDay);
    NotifySettingActivity.setEndMinuteOf(activity,minute);
    // The settings object is filled from the activity's getters after the setters run, so both
    // hold the same picked time.
    NotifySettingActivity.getSettings(activity ).setEndHour(NotifySettingActivity.getEndHourOf(activity));
    NotifySettingActivity.getSettings(activity).setEndMinute(NotifySettingActivity.getEndMinuteOf(activity));
    NotifySettingActivity.getEndTimeViewOf(activity).setText(NotifySettingActivity.formatTimeOf(activity,NotifySettingActivity.getEndHourOf(activity),NotifySettingActivity.getEndMinuteOf(activity)));
    CunLogger.debug("NotifySettingActivity","end time hour = "+hourOfDay+",minute = "+minute);
  }


}
