/*
 * Handles the do-not-disturb switch: it stores the new on/off state in the activity's
 * NotifyManager, then enables or greys out the time pickers to match.
 */
package com.alibaba.cun.profile.activity;

import com.alibaba.cun.superb.base.widget.SwitchButton;

public class NotifySwitchListener implements SwitchButton.OnCheckedChangeListener {
    public final NotifySettingActivity activity;

    public NotifySwitchListener(NotifySettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        NotifySettingActivity.getSettings(activity).setSilentOpen(isChecked);
        NotifySettingActivity.applyTimePickersEnabled(activity, isChecked);
    }
}
