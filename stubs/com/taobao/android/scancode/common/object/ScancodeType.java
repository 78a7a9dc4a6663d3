// Stand-in for the scan SDK's code types (com.taobao.android.scancode.common.object.ScancodeType).
package com.taobao.android.scancode.common.object;

public enum ScancodeType {
    PRODUCT, MEDICINE, EXPRESS, ANTI_FAKE, GEN3, QR, TB_4G, DM, PDF417, ERROR
}
