/*
 * Shows printed text in a TextView added to the decor view of each newly created activity whose
 * decor view is a FrameLayout. The constructor registers for activity lifecycle callbacks on the
 * application from RuntimeConfig, so that application must be available first. print posts to the
 * main looper because the view may only be touched on the UI thread. Text goes to the view of the
 * most recently created such activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ConsoleOverlay implements Application.ActivityLifecycleCallbacks, TextSink {

    /**
     * Null until a suitable activity is created; each later suitable activity replaces it.
     */
    ConsoleTextView consoleView = null;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public ConsoleOverlay() {
        RuntimeConfig.getApplication().registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void print(String msg) {
        // Text printed before any view exists is dropped, not queued.
        if (consoleView != null) {
            handler.post(new PostMessageTask(this, msg));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        View contentView = activity.getWindow().getDecorView();
        // Activities without a FrameLayout decor view get no view, and consoleView keeps whatever
        // it held before.
        if (!(contentView instanceof FrameLayout)) {
            return;
        }
        consoleView = new ConsoleTextView(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Sized to its text and centred vertically.
        params.gravity = Gravity.CENTER_VERTICAL;
        ((FrameLayout) contentView).addView(consoleView.getTextView(), params);
    }

    /**
     * The remaining lifecycle callbacks are required by the interface and do nothing.
     */
    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
