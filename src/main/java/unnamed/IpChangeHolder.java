/*
 * Holds only the static $ipChange field and has no behaviour of its own.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class IpChangeHolder {
    public static transient volatile IpChange $ipChange;
}
