/*
 * Runnable that AsyncPoster hands to the bus executor, carrying one PendingPost; run delivers that
 * post on whichever executor thread picks it up, or forwards to $ipChange when that is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class AsyncPostTask implements Runnable {
  public static transient volatile IpChange $ipChange;

  public final AsyncPoster dispatcher;

  public final PendingPost pendingPost;

  public AsyncPostTask(AsyncPoster dispatcher, PendingPost pendingPost) {
    this.dispatcher = dispatcher;
    this.pendingPost = pendingPost;
  }

  @Override
  public void run() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("run.()V", new Object[] { this });
      return;
    }

    pendingPost.deliver();
  }

}
