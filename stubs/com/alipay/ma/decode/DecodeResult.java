// Stands in for the Alipay code-decoder SDK's DecodeResult (com.alipay.ma): the text of a code, the
// DecodeType bit of its kind, and the kind the caller resolves from it.
package com.alipay.ma.decode;

import com.alipay.ma.common.result.ResultMaType;

public class DecodeResult {
    public String strCode;
    public int type;
    public String encodeCharset;
    public ResultMaType resultMaType;

    public DecodeResult(String strCode, int type) {
        this.strCode = strCode;
        this.type = type;
    }
}
