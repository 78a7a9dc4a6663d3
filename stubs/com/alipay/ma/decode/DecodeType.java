// Stands in for the Alipay code-decoder SDK's DecodeType (com.alipay.ma): the code kinds a decode looks
// for, each a bit mask that callers OR together.
package com.alipay.ma.decode;

public enum DecodeType {
    PRODUCT(0x1),
    ALLBARCODE(0xFF),
    ONECODE(0xFF),
    QRCODE(0x200),
    ALLQRCODE(0x600),
    ARCODE(0x800);

    public static final int MASK_PRODUCT = 0x1;
    public static final int MASK_BARCODE = 0xFF;
    public static final int MASK_QR = 0x200;
    public static final int MASK_DM = 0x400;

    private final int codeType;

    DecodeType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}
