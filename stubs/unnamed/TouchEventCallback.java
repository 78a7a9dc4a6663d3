// Stand-in for uikit's touch callback of a feature: called around the host's dispatchTouchEvent and
// onTouchEvent.
package unnamed;

import android.view.MotionEvent;

public interface TouchEventCallback {
    void beforeDispatchTouchEvent(MotionEvent ev);

    void afterDispatchTouchEvent(MotionEvent ev);

    void beforeOnTouchEvent(MotionEvent ev);

    void afterOnTouchEvent(MotionEvent ev);
}
