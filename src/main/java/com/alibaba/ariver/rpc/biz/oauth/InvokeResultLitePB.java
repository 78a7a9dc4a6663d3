/*
 * Wire protobuf message holding a response string and a MapStringString of extra info.
 * fillTagValue fills it per tag, and the copy constructor copies both references from another
 * instance. isSameContent and computeHash compare and hash the pair, caching the hash in the
 * inherited hashCode field.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class InvokeResultLitePB extends Message {

    public static final int TAG_RESPONSE = 1;
    public static final int TAG_EXTINFO = 2;

    public static final String DEFAULT_RESPONSE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String response;

    @ProtoField(tag = 2)
    public MapStringString extInfo;

    /**
     * A null source leaves both fields null, and extInfo is the same object as the source's.
     */
    public InvokeResultLitePB(InvokeResultLitePB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.response = builder.response;
        this.extInfo = builder.extInfo;
    }

    public InvokeResultLitePB() {
    }

    /**
     * Tag 1 sets response, tag 2 sets extInfo, and any other tag is dropped. The method returns
     * this.
     */
    public InvokeResultLitePB fillTagValue(int tag, Object buffer) {
        switch (tag) {
            case TAG_RESPONSE:
                this.response = (String) buffer;
                break;
            case TAG_EXTINFO:
                this.extInfo = (MapStringString) buffer;
                break;
            default:
                break;
        }
        return this;
    }

    public boolean isSameContent(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof InvokeResultLitePB)) {
            return false;
        }
        InvokeResultLitePB o = (InvokeResultLitePB) obj;
        return equals(this.response, o.response)
            && equals(this.extInfo, o.extInfo);
    }

    /**
     * The hash is response's hash times 37 plus extInfo's hash, with nulls counted as 0. For
     * example, response "a" with extInfo null gives 97*37 = 3589. The result is cached only when
     * non-zero.
     */
    public int computeHash() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null != this.response ? this.response.hashCode() : 0);
            i = i * 37 + (null != this.extInfo ? this.extInfo.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
}
