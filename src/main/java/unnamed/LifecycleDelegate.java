package unnamed;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.WXSDKInstance;

/**
 * The debug-run companion of a Weex screen: it follows the screen's lifecycle and its page's render, and
 * keeps the page's state for a debugging tool. Release runs create none.
 */
public class LifecycleDelegate {
    private final Activity activity;
    private WXSDKInstance instance;
    private String state = "created";

    public LifecycleDelegate(Activity activity) {
        this.activity = activity;
    }

    public String getState() {
        return state;
    }

    public void onCreate() {
        state = "create";
    }

    public void onStart() {
        state = "start";
    }

    public void onResume() {
        state = "resume";
    }

    public void onPause() {
        state = "pause";
    }

    public void onStop() {
        state = "stop";
    }

    public void onDestroy() {
        state = "destroy";
        // Drops the page so a destroyed screen holds no reference to it.
        instance = null;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Always false, so key and touch events are never consumed here.
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    public void onViewCreated(WXSDKInstance instance, View view) {
        this.instance = instance;
    }

    public void onRenderSuccess(WXSDKInstance instance) {
        // Also records the instance, so it is set even when onViewCreated was not called.
        this.instance = instance;
        state = "rendered";
    }

    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // The instance is kept. The state reads "error " followed by the code.
        state = "error " + errCode;
    }
}
