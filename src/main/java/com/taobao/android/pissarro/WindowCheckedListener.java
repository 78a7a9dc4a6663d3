/*
 * Maps the dialog and page radio buttons to display modes 0 and 1 on MainActivity's shared
 * builder; mode 1 is the value PissarroManager.setPickerConfig treats as enabling adaptive mode.
 */
package com.taobao.android.pissarro;

import android.widget.RadioGroup;

class WindowCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    WindowCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.radio_dialog) {
            activity.pickerConfig.setDisplayMode(0);
        } else if (i == R.id.radio_page) {
            activity.pickerConfig.setDisplayMode(1);
        }
    }
}
