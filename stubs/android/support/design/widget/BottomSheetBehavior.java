// Stand-in for the design support library's BottomSheetBehavior: there is no CoordinatorLayout here, so a sheet
// is always shown whole; setting a state changes nothing.
package android.support.design.widget;

import android.view.View;

public class BottomSheetBehavior {
    public static final int STATE_EXPANDED = 3;

    public static BottomSheetBehavior from(View view) {
        return new BottomSheetBehavior();
    }

    public void setState(int state) {
    }
}
