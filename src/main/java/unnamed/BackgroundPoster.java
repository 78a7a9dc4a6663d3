package unnamed;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Delivers pending posts one after another on a single executor task.
 */
public class BackgroundPoster implements Runnable {
  public static transient volatile IpChange $ipChange;

  private final EventBus bus;

  private volatile boolean running;

  private final LinkedBlockingQueue<PendingPost> queue;

  public BackgroundPoster(EventBus bus) {
    this.bus = bus;
    this.queue = new LinkedBlockingQueue<PendingPost>();
  }

  public void enqueue(PendingPost pendingPost) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(Lcsk;)V", new Object[] { this, pendingPost });
      return;
    }

    // Offered before the flag check so a running drain task can pick it up without a second start.
    queue.offer(pendingPost);
    // start the draining task unless one is already running
    synchronized (this) {
      if (!running) {
        running = true;
        bus.getExecutor().execute(this);
      }
    }
  }

  @Override
  public void run() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("run.()V", new Object[] { this });
      return;
    }

    try {
      try {
        for (;;) {
          // stop once nothing arrives within one second
          PendingPost pendingPost = queue.poll(1000, TimeUnit.MILLISECONDS);
          if (pendingPost == null) {
            // Check again under the lock, so a post offered after the timed poll is either taken
            // here or seen by enqueue with running already false.
            synchronized (this) {
              pendingPost = queue.poll();
              if (pendingPost == null) {
                running = false;
                return;
              }
            }
          }
          pendingPost.deliver();
        }
      } catch (InterruptedException e) {
        Log.w("Message", Thread.currentThread().getName() + " was interrupted", e);
      }
    } finally {
      // Also clears the flag after an interrupt or a subscriber exception, so a later enqueue can
      // restart draining.
      running = false;
    }
  }
}
