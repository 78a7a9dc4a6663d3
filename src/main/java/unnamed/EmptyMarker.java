/*
 * Declares only the static $ipChange hook field and has no other members.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class EmptyMarker {
  public static transient volatile IpChange $ipChange;
}
