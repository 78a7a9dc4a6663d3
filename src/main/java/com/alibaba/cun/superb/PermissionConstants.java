/*
 * Holds the name of the custom permission used for Mi push message delivery, nested in
 * MipushPermission; nothing here has behaviour.
 */
package com.alibaba.cun.superb;

import com.android.alibaba.ip.runtime.IpChange;

public final class PermissionConstants {
    public static transient volatile IpChange $ipChange;

    public PermissionConstants() {
    }

    public static final class MipushPermission {
        public static transient volatile IpChange $ipChange;
        public static final String receivePermission = "com.alibaba.cun.superb.permission.MIPUSH_RECEIVE";

        public MipushPermission() {
        }
    }
}
