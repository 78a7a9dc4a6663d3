// Stand-in for uikit's touch-intercept callback of a feature: it answers whether the host takes the event.
package unnamed;

import android.view.MotionEvent;

public interface InterceptTouchCallback {
    boolean interceptTouchEvent(MotionEvent ev);
}
