// Stands in for the code-decoder SDK's DecodeResult (com.taobao.ma): the text of a code and its kind.
package com.taobao.ma.decode;

import com.taobao.ma.common.result.MaType;

public class DecodeResult {
    public String strCode;
    public MaType type;

    public DecodeResult(String strCode, MaType type) {
        this.strCode = strCode;
        this.type = type;
    }
}
