/*
 * Empty marker type passed to LocationManager's public constructor, which ignores it.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class PrivateConstructorTag {
    public static transient volatile IpChange $ipChange;
}
