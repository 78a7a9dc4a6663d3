/*
 * Sound and notification settings screen. It shows whether system notifications are on, and
 * tapping that text opens the system settings. It also lets the user switch a do-not-disturb
 * window on or off and pick the window's start and end times. onCreate binds the views, then
 * loadSettings reads the stored hours and minutes, writes them back, and syncs the switch and the
 * time labels. Listener classes such as NotifySwitchListener reach the private state through the
 * static accessors. onPause uploads the window as "HH:mm" strings only when settingsChanged is
 * true.
 */
package com.alibaba.cun.profile.activity;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.cun.profile.R;
import com.alibaba.cun.superb.base.widget.SwitchButton;
import com.alibaba.fastjson.JSONObject;

import unnamed.SettingsApi;
import unnamed.ToolbarConfig;
import unnamed.ToolbarProxy;

/**
 * 音效与通知设置页面
 * 通知开关 -> 跳转到系统设置
 * 免打扰时段 -> 免打扰时段开关
 */
@ToolbarConfig(title = "音效与通知")
public class NotifySettingActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "NotifySettingActivity";

    private TextView openText;

    private SwitchButton silentTimeSwitch;
    private TextView startTimeView;
    private TextView endTimeView;

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    private NotifyManager settings;

    private boolean settingsChanged = false;

    // 供本页面各监听器类访问内部状态
    public static int setStartHourOf(NotifySettingActivity activity, int hour) {
        activity.startHour = hour;
        return hour;
    }

    public static NotifyManager getSettings(NotifySettingActivity activity) {
        return activity.settings;
    }

    public static String formatTimeOf(NotifySettingActivity activity, int hour, int minute) {
        return activity.formatTime(hour, minute);
    }

    public static void applyTimePickersEnabled(NotifySettingActivity activity, boolean enable) {
        activity.setTimePickersEnabled(enable);
    }

    public static int getStartHourOf(NotifySettingActivity activity) {
        return activity.startHour;
    }

    public static int setStartMinuteOf(NotifySettingActivity activity, int minute) {
        activity.startMinute = minute;
        return minute;
    }

    /**
     * onPause uploads only while this flag is true, and in this class only this accessor changes
     * it.
     */
    public static boolean setSettingsChangedOf(NotifySettingActivity activity, boolean changed) {
        activity.settingsChanged = changed;
        return changed;
    }

    public static int getStartMinuteOf(NotifySettingActivity activity) {
        return activity.startMinute;
    }

    public static int setEndHourOf(NotifySettingActivity activity, int hour) {
        activity.endHour = hour;
        return hour;
    }

    public static int setEndMinuteOf(NotifySettingActivity activity, int minute) {
        activity.endMinute = minute;
        return minute;
    }

    public static TextView getStartTimeViewOf(NotifySettingActivity activity) {
        return activity.startTimeView;
    }

    public static int getEndHourOf(NotifySettingActivity activity) {
        return activity.endHour;
    }

    public static int getEndMinuteOf(NotifySettingActivity activity) {
        return activity.endMinute;
    }

    public static TextView getEndTimeViewOf(NotifySettingActivity activity) {
        return activity.endTimeView;
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = new ToolbarProxy(this).inflate(R.layout.profile_notify_activity);
        setContentView(view);
        // settings must exist before loadSettings runs, and bindViews must run first because
        // loadSettings writes into the views it finds.
        settings = NotifyManager.getInstance(this);
        bindViews();
        loadSettings();
    }

    @Override public void onStart() {
        super.onStart();
        // Runs each time the page becomes visible, so coming back from system settings shows the
        // current notification state.
        openText.setText(getStatusText());
        setOpenTextActive(settings.isNotifyEnabled());
    }

    @Override public void onResume() {
        super.onResume();
    }

    public void bindViews() {
        openText = (TextView)findViewById(R.id.notify_open_text);
        openText.setOnClickListener(this);

        silentTimeSwitch = (SwitchButton)findViewById(R.id.silent_time);
        // This toggle happens before the listener is attached on the next lines, so it does not
        // reach NotifyManager; loadSettings later sets the stored checked state.
        silentTimeSwitch.toggle();
        silentTimeSwitch.setShadowEffect(true);
        silentTimeSwitch.setOnCheckedChangeListener(new NotifySwitchListener(this));
        startTimeView = (TextView)findViewById(R.id.start_time);
        endTimeView = (TextView)findViewById(R.id.end_time);
    }

    public void loadSettings() {
        // The defaults give a window of 22:00 to 08:00 when nothing is stored yet.
        startHour = settings.getStartHour(22);
        startMinute = settings.getStartMinute(0);
        endHour = settings.getEndHour(8);
        endMinute = settings.getEndMinute(0);

        // 确保有数据
        settings.setStartHour(startHour);
        settings.setStartMinute(startMinute);
        settings.setEndHour(endHour);
        settings.setEndMinute(endMinute);

        startTimeView.setText(formatTime(startHour, startMinute));
        endTimeView.setText(formatTime(endHour, endMinute));

        silentTimeSwitch.setChecked(settings.isSilentOpen());

        // Reads the switch after setChecked so the pickers match the stored do-not-disturb state.
        setTimePickersEnabled(silentTimeSwitch.isChecked());
    }

    // 设置TimePicker是否可点击
    private void setTimePickersEnabled(boolean enable) {
        // When enabled, taps on the time labels reach onClick and the labels turn blue. When
        // disabled, the click listener is removed so taps do nothing and the labels turn grey.
        if (enable) {
            startTimeView.setOnClickListener(this);
            endTimeView.setOnClickListener(this);
            startTimeView.setTextColor(Color.parseColor("#2196F3"));
            endTimeView.setTextColor(Color.parseColor("#2196F3"));

        }else {
            startTimeView.setOnClickListener(null);
            endTimeView.setOnClickListener(null);
            startTimeView.setTextColor(Color.parseColor("#999999"));
            endTimeView.setTextColor(Color.parseColor("#999999"));
        }
    }

    private void setOpenTextActive(boolean isActive) {
        if (isActive) {
            openText.setTextColor(Color.parseColor("#2196F3"));
        } else {
            openText.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * Each picker opens at the current hour and minute in 24-hour mode, and the chosen time goes
     * to the matching start or end listener.
     */
    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.start_time) {
            TimePickerDialog timeD = new TimePickerDialog(this,
                TimePickerDialog.THEME_HOLO_LIGHT,
                new NotifyStartTimeListener(this),
                startHour,
                startMinute,
                true);
            timeD.show();
        } else if (id == R.id.end_time){
            // 弹起EndTimePicker
            TimePickerDialog timeD = new TimePickerDialog(this,
                TimePickerDialog.THEME_HOLO_LIGHT,
                new NotifyEndTimeListener(this),
                endHour,
                endMinute,
                true);
            timeD.show();
        } else if (id == R.id.notify_open_text) {
            // 跳转到系统设置
            settings.openNotificationSettings();
        }
    }

    private String getStatusText() {
        return settings.isNotifyEnabled()? "已开启" : "未开启";
    }

    /*
        * 格式化时间
        */
    private String formatTime(int hour, int minute) {
        String strHour;
        String strMinute;
        strHour = hour < 10? "0" + hour:"" + hour;
        strMinute = minute < 10? "0" + minute:"" + minute;

        return strHour + ":" + strMinute;
    }


    @Override public void onPause() {
        super.onPause();
        // Saves nothing unless settingsChanged was set through setSettingsChangedOf.
        if (settingsChanged) {
            saveSettings();
        }
    }

    /**
     * 保存设置
     */
    public void saveSettings() {
        // This local variable shadows the NotifyManager field. With the defaults, the payload is
        // {"dndStartTime":"22:00","dndEndTime":"08:00"}.
        JSONObject settings = new JSONObject();
        settings.put("dndStartTime", formatTime(startHour, startMinute));
        settings.put("dndEndTime", formatTime(endHour, endMinute));

        SettingsApi.putSettings(1, settings.toJSONString(), null);
    }
}
