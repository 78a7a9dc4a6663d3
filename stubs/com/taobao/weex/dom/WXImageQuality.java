// Stand-in for the Weex engine's WXImageQuality: the quality an image component loads at.
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL,
    LOW,
    NORMAL,
    HIGH,
    AUTO
}
