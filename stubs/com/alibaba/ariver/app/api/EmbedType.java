// Stand-in for the kernel's kind of an embedded page (com.alibaba.ariver.app.api.EmbedType).
package com.alibaba.ariver.app.api;

public enum EmbedType {
    NO, FULL
}
