/*
 * Posts an event through BundlePlatform.postEvent after a delay on Lollipop and later, and at once
 * on older versions.
 */
package unnamed;

import android.os.Build;

import com.taobao.cun.bundle.framework.ThreadModeAware;
import com.taobao.cun.network.ExecutorManager;

public final class DelayedEventPoster {
    private DelayedEventPoster() {
        throw new IllegalStateException("shouldn't init instance!");
    }

    public static <T extends ThreadModeAware> void post(T event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The delay is the system's short animation duration in milliseconds, read from the
            // application resources; the EventRunnable does the post when ExecutorManager runs it.
            ExecutorManager.getInstance().postDelayed(new EventRunnable(event),
                RuntimeConfig.getApplication()
                    .getResources()
                    .getInteger(android.R.integer.config_shortAnimTime));
        } else {
            BundlePlatform.postEvent(event);
        }
    }
}
