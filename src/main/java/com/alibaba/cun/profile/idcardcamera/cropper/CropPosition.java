package com.alibaba.cun.profile.idcardcamera.cropper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * The four crop corners, whose ordinals run 0 to 3 in this order.
 */
public enum CropPosition {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT;

    public static transient volatile IpChange $ipChange;

    /**
     * Throws InstantReloadException naming s and its hash code for any non-null s; a null s fails
     * on hashCode first.
     */
    public static Object ipc$super(CropPosition position, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/cun/profile/idcardcamera/cropper/CropPosition"));
    }
}
