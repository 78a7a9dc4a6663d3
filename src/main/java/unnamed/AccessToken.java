/*
 * Declares only the static $ipChange field, with no other state or behavior.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class AccessToken {

    public static transient volatile IpChange $ipChange;

}
