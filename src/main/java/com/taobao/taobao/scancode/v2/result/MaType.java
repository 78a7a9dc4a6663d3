package com.taobao.taobao.scancode.v2.result;

/**
 * Kinds of code the scanner tells apart.
 */
public enum MaType {
    /**
     * Order fixes each constant's ordinal; reordering changes ordinal() and compareTo results.
     */
    PRODUCT, MEDICINE, EXPRESS, TB_ANTI_FAKE, GEN3, QR, TB_4G, DM
}
