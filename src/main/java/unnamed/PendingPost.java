/*
 * Carries one event and one subscriber from EventBus to a delivery thread. obtain reuses an
 * instance from a shared static pool when one is available, and deliver calls the subscriber,
 * clears both fields and puts the instance back. A PendingPost must therefore not be used after
 * deliver returns. The event's type picks the call: a String goes to Callback.onEvent, anything
 * else to MessageListener.onMessage.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.framework.Callback;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import java.util.ArrayList;
import java.util.List;

/**
 * A message or tag waiting to be delivered to one subscriber.
 */
public class PendingPost {
  public static transient volatile IpChange $ipChange;

  /** A tag string or a ThreadModeAware message */
  public Object                               event;

  /** A Callback for tags or a MessageListener for messages */
  public Object                               subscriber;

  /** Recycled instances, capped at 2000 */
  private final static List<PendingPost> pool = new ArrayList<PendingPost>(0);

  private PendingPost(final Object p_subscriber, final Object p_event) {
    this.subscriber = p_subscriber;
    this.event = p_event;
  }

  /**
   * Takes the instance most recently returned, from the end of the pool, so the ArrayList does not
   * shift. When the pool is empty, a new instance is made outside the lock.
   */
  public static PendingPost obtain(final Object subscriber, final Object message) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      return (PendingPost) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/Object;)Lcsk;",
                                                 new Object[] { subscriber, message });
    }

    synchronized (pool) {
      int size = pool.size();
      if (size > 0) {
        PendingPost pendingPost = pool.remove(size - 1);
        pendingPost.event = message;
        pendingPost.subscriber = subscriber;
        return pendingPost;
      }
    }
    return new PendingPost(subscriber, message);
  }

  /**
   * Delivers the event and returns this instance to the pool.
   */
  @SuppressWarnings("unchecked")
  public void deliver() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[] { this });
      return;
    }

    // The subscriber must match the event's type; a String event paired with a MessageListener
    // fails the cast with ClassCastException.
    if (event instanceof String) {
      Callback callback = (Callback) subscriber;
      callback.onEvent((String) event);
    } else {
      MessageListener messageListener = (MessageListener) subscriber;
      messageListener.onMessage((ThreadModeAware) event);
    }
    // Clearing the fields before pooling keeps pooled instances from holding events or subscribers
    // reachable. If onEvent or onMessage throws, these steps are skipped and the instance is not
    // returned to the pool.
    event = null;
    subscriber = null;
    synchronized (pool) {
      // The pool holds at most 2000 instances; any instance beyond that is left for the garbage
      // collector.
      if (pool.size() < 2000) {
        pool.add(this);
      }
    }
  }
}
