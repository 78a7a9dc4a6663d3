/*
 * Names the three decode targets: QR codes only, barcodes only, or both, and carries the same
 * IpChange hook field and super-dispatch stub that the other classes in this package carry.
 */
package com.taobao.cun.service.qrcode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum DecodeCodeType {
    //二维码
    DECODE_QR_CODE,

    //条形码
    DECODE_BAR__CODE,

    //二维码和条形码
    DECODE_ALL__CODE;

    /**
     * Hook slot for the IpChange runtime; no code in this enum reads it.
     */
    public static transient volatile IpChange $ipChange;

    // No superclass method is dispatchable for this enum
    public static Object ipc$super(DecodeCodeType type, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        // Any name reaching here ends in this exception.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/cun/service/qrcode/DecodeCodeType"));
    }
}
