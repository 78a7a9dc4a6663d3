/*
 * Holds the constant ENABLED, always true, and a static IpChange field.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public final class FeatureFlags {
    public static transient volatile IpChange $ipChange;
    public static final boolean ENABLED = true;
}
