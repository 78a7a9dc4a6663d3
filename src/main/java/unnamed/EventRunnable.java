/*
 * Runnable that holds one event and, when run, posts it through BundlePlatform.postEvent;
 * DelayedEventPoster schedules it to delay the post.
 */
package unnamed;

import com.taobao.cun.bundle.framework.ThreadModeAware;

public final class EventRunnable implements Runnable {
    public final ThreadModeAware event;

    public EventRunnable(ThreadModeAware event) {
        this.event = event;
    }

    @Override
    public void run() {
        BundlePlatform.postEvent(event);
    }
}
