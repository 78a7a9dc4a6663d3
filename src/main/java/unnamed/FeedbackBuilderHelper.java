/*
 * Holds only $ipChange; FeedbackRequest's public constructor accepts one and ignores it.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class FeedbackBuilderHelper {

    public static transient volatile IpChange $ipChange;
}
