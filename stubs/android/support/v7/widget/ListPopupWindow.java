// Stand-in for android.support.v7.widget.ListPopupWindow: the platform android.widget.ListPopupWindow.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ListPopupWindow extends android.widget.ListPopupWindow {
    public ListPopupWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Callers pass -1 for "no default style", which the platform spells 0.
        super(context, attrs, Math.max(0, defStyleAttr), Math.max(0, defStyleRes));
    }
}
