// Stands in for the Alipay code-decoder SDK's result kind (com.alipay.ma): what kind of code a decode found.
package com.alipay.ma.common.result;

public enum ResultMaType {
    PRODUCT, EXPRESS, QR, DM, AR, UNKNOWN
}
