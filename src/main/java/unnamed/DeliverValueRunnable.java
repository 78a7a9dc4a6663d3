/*
 * Runnable that captures an owner session and a value at construction and, when run, passes both
 * to the static RouteSession.deliverValue, or forwards the call to $ipChange when that is set.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class DeliverValueRunnable implements Runnable {
  public static transient volatile IpChange $ipChange;
  public final Object value;

  public final RouteSession owner;

  public DeliverValueRunnable(RouteSession owner, Object value) {
    this.owner = owner;
    this.value = value;
  }

  @Override
  public void run() {
	com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
	if (ipChange!=null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
	    ipChange.ipc$dispatch("run.()V", new Object[]{this});
	    return;
	}

    RouteSession.deliverValue(this.owner, this.value);
  }
}
