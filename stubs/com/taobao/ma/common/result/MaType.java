// Stands in for the code-decoder SDK's MaType (com.taobao.ma): the kind of code a decode found.
package com.taobao.ma.common.result;

public enum MaType {
    PRODUCT(1),
    EXPRESS(2),
    MEDICINE(3),
    QR(4),
    DM(5),
    TB_ANTI_FAKE(6),
    // private code kinds that only the server can read
    GEN3(0xFF),
    TB_4G(0xFF);

    private final int discernType;

    MaType(int discernType) {
        this.discernType = discernType;
    }

    public int getDiscernType() {
        return discernType;
    }
}
