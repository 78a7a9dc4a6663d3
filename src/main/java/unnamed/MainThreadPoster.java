/*
 * Handler that drains a queue of PendingPosts on its looper. enqueue adds a post and, when no
 * drain is pending, sends an empty message. handleMessage then delivers queued posts until the
 * queue is empty or the time budget is spent; in the second case it sends another message to carry
 * on. The handlerActive flag keeps enqueue from sending a second message while one is pending.
 * enqueue and handleMessage forward to $ipChange when it is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.framework.BundleFrameworkException;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Delivers pending posts on the looper of this handler.
 */
public class MainThreadPoster extends Handler {
  public static transient volatile IpChange $ipChange;

  private final EventBus bus;

  /**
   * Longest time in milliseconds one message may spend delivering before it reschedules itself.
   */
  private final int      maxMillisInFlight;

  private final Queue<PendingPost> queue;

  /**
   * True while a drain message is pending or running. enqueue and the empty-queue check in
   * handleMessage both read and set it under the instance lock.
   */
  private volatile boolean handlerActive = false;

  /**
   * maxMillisInFlight is compared against elapsed realtime in handleMessage; EventBus passes 100.
   */
  public MainThreadPoster(EventBus bus, Looper looper, int maxMillisInFlight) {
    super(looper);
    this.bus = bus;
    this.maxMillisInFlight = maxMillisInFlight;
    this.queue = new ConcurrentLinkedQueue<PendingPost>();
  }

  public void enqueue(PendingPost pendingPost) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(Lcsk;)V", new Object[] { this, pendingPost });
      return;
    }

    // The offer comes before the lock so that a drain already running can pick the post up; the
    // lock only guards the check-and-set of handlerActive.
    queue.offer(pendingPost);
    synchronized (this) {
      if (!handlerActive) {
        handlerActive = true;
        // sendEmptyMessage returns false when the message cannot be queued, for example when the
        // looper is exiting, and that is reported as BundleFrameworkException.
        if (!sendEmptyMessage(0)) {
          throw new BundleFrameworkException("Could not send handler message");
        }
      }
    }
  }

  @Override
  public void handleMessage(Message msg) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[] { this, msg });
      return;
    }

    // These two flags tell the finally block how the loop ended: drained means handlerActive was
    // already cleared under the lock, rescheduled means a new message was sent, and neither means
    // a delivery threw.
    boolean rescheduled = false;
    boolean drained = false;
    try {
      // Elapsed realtime is monotonic, so changes to the wall clock do not affect the budget.
      long started = SystemClock.elapsedRealtime();
      while (true) {
        PendingPost pendingPost = queue.poll();
        if (pendingPost == null) {
          synchronized (this) {
            // Check again under the lock so an enqueue racing with this poll is not missed
            pendingPost = queue.poll();
            if (pendingPost == null) {
              handlerActive = false;
              drained = true;
              return;
            }
          }
        }
        pendingPost.deliver();
        long timeInMethod = SystemClock.elapsedRealtime() - started;
        // Example: with maxMillisInFlight 100 and deliveries taking 40 ms each, the check after
        // the third delivery sees 120 ms, sends a new message and returns, leaving the rest of the
        // queue for that message.
        if (timeInMethod >= maxMillisInFlight) {
          // continue in a new message so the looper is not blocked
          if (!sendEmptyMessage(0)) {
            throw new BundleFrameworkException("Could not send handler message");
          }
          rescheduled = true;
          return;
        }
      }
    } finally {
      // If a delivery threw, rescheduled is false and handlerActive becomes false, so the next
      // enqueue sends a fresh message and draining resumes.
      if (!drained) {
        handlerActive = rescheduled;
      }
    }
  }

  /**
   * Always throws InstantReloadException naming the requested method, so no superclass method is
   * reached through this path.
   */
  public static Object ipc$super(MainThreadPoster poster, String name, Object... args) throws InstantReloadException {
    name.hashCode();
    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
        Integer.valueOf(name.hashCode()), "csi"));
  }
}
