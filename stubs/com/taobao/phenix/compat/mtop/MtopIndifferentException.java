// Stands in for the Phenix MTOP network adapter's MtopIndifferentException (com.taobao.phenix.compat.mtop).
package com.taobao.phenix.compat.mtop;

public class MtopIndifferentException extends Exception {
    private final int extraCode;

    public MtopIndifferentException(int extraCode) {
        this.extraCode = extraCode;
    }

    public int getExtraCode() {
        return extraCode;
    }
}
