// Stand-in for the mini-program kernel's clipboard text handler (com.alibaba.ariver.commonability.device.jsapi.clipboard.a, obfuscated name).
package com.alibaba.ariver.commonability.device.jsapi.clipboard;

public interface a {
}
