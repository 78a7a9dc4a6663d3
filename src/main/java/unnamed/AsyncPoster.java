/*
 * Gives each post its own AsyncPostTask on the EventBus executor, so posts have no order relative
 * to each other and may run at the same time when the executor has several threads. enqueue
 * forwards to $ipChange when it is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Delivers each pending post on the bus executor.
 */
public class AsyncPoster {
  public static transient volatile IpChange $ipChange;

  private final EventBus bus;

  public AsyncPoster(final EventBus p_bus) {
    this.bus = p_bus;
  }

  public void enqueue(final PendingPost pendingPost) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(Lcsk;)V", new Object[] { this, pendingPost });
      return;
    }

    bus.getExecutor().execute(new AsyncPostTask(this, pendingPost));
  }
}
