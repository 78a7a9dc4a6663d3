/*
 * Wire protobuf message of three strings, an app id, a method and bizContent, and the element type
 * of AuthConfigPB.items. fillTagValue sets them one tag at a time, and the copy constructor takes
 * them from another instance. isSameContent and computeHash compare and hash the three values.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class LiteInvokeRequestPB extends Message {

    public static final int TAG_APPID = 1;
    public static final int TAG_METHOD = 2;
    public static final int TAG_BIZCONTENT = 3;

    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_METHOD = "";
    public static final String DEFAULT_BIZCONTENT = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String method;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String bizContent;

    /**
     * All three fields are immutable Strings, so the new message shares nothing mutable with its
     * source. A null source leaves all three fields null.
     */
    public LiteInvokeRequestPB(LiteInvokeRequestPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.appId = builder.appId;
        this.method = builder.method;
        this.bizContent = builder.bizContent;
    }

    public LiteInvokeRequestPB() {
    }

    /**
     * Tags other than 1 to 3 are dropped without error. The method returns this so calls chain.
     */
    public LiteInvokeRequestPB fillTagValue(int tag, Object buffer) {
        switch (tag) {
            case TAG_APPID:
                this.appId = (String) buffer;
                break;
            case TAG_METHOD:
                this.method = (String) buffer;
                break;
            case TAG_BIZCONTENT:
                this.bizContent = (String) buffer;
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Named isSameContent, so it runs only when called by name and overrides nothing.
     */
    public boolean isSameContent(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof LiteInvokeRequestPB)) {
            return false;
        }

        LiteInvokeRequestPB o = (LiteInvokeRequestPB) obj;
        return equals(this.appId, o.appId)
            && equals(this.method, o.method)
            && equals(this.bizContent, o.bizContent);
    }

    /**
     * For example, appId "a", method "b" and bizContent "c" give 97, then 97*37+98 = 3687, then
     * 3687*37+99 = 136518, which is cached. Null fields add 0.
     */
    public int computeHash() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null != this.appId ? this.appId.hashCode() : 0);
            i = i * 37 + (null != this.method ? this.method.hashCode() : 0);
            i = i * 37 + (null != this.bizContent ? this.bizContent.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
}
