// Stand-in for the scan SDK's scan result handed to callers: the code's text and its type.
package com.taobao.android.scancode.common.object;

public class ScancodeResult implements java.io.Serializable {
    public String code;
    public ScancodeType type;
}
