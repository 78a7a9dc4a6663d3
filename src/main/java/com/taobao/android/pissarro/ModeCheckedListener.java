/*
 * Writes single or multiple selection into MainActivity's shared builder when the mode radio
 * changes. Other ids, such as -1 for a cleared group, change nothing.
 */
package com.taobao.android.pissarro;

import android.widget.RadioGroup;

class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    ModeCheckedListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        if (i == R.id.radio_multi) {
            activity.pickerConfig.setMultiple(true);
        } else if (i == R.id.radio_single) {
            activity.pickerConfig.setMultiple(false);
        }
    }
}
