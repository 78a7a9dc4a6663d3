/*
 * Maps the camera-facing radio buttons onto MainActivity's shared builder, which the next
 * buildPickerConfig call reads.
 */
package com.taobao.android.pissarro;

import android.support.annotation.IdRes;
import android.widget.RadioGroup;

class FacingCheckedListener implements RadioGroup.OnCheckedChangeListener {

    final MainActivity activity;

    FacingCheckedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
        // Back maps to facing 0 and front to 1; any other id, such as -1 for a cleared group,
        // leaves facing unchanged.
        if (i == R.id.facing_back) {
            activity.pickerConfig.setFacing(0);
        } else if (i == R.id.facing_front) {
            activity.pickerConfig.setFacing(1);
        }
    }
}
