/*
 * Declares nothing except the static $ipChange hook field.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class ReservedHolder {

public static transient volatile IpChange $ipChange;

}
