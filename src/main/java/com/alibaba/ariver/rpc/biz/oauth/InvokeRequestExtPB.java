/*
 * Small Wire protobuf message pairing an app id and method name with a MapStringString of extra
 * parameters. fillTagValue sets one field per tag, and the copy constructor takes all three from
 * another instance. isSameContent and computeHash compare and hash those three fields.
 * AuthRequestPB nests this type under its info field and calls its computeHash.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class InvokeRequestExtPB extends Message {

    public static final int TAG_APPID = 1;
    public static final int TAG_METHOD = 2;
    public static final int TAG_EXTPARAMS = 3;

    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_METHOD = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String method;

    @ProtoField(tag = 3)
    public MapStringString extParams;

    /**
     * A null source leaves all three fields null. extParams is shared with the source rather than
     * rebuilt.
     */
    public InvokeRequestExtPB(InvokeRequestExtPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.appId = builder.appId;
        this.method = builder.method;
        this.extParams = builder.extParams;
    }

    public InvokeRequestExtPB() {
    }

    /**
     * Tags other than 1 to 3 are ignored. The method returns this so calls can chain.
     */
    public InvokeRequestExtPB fillTagValue(int tag, Object buffer) {
        switch (tag) {
            case TAG_APPID:
                this.appId = (String) buffer;
                break;
            case TAG_METHOD:
                this.method = (String) buffer;
                break;
            case TAG_EXTPARAMS:
                this.extParams = (MapStringString) buffer;
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Matches only another InvokeRequestExtPB whose three fields all pass the inherited equals
     * helper. It overrides nothing.
     */
    public boolean isSameContent(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof InvokeRequestExtPB)) {
            return false;
        }

        InvokeRequestExtPB o = (InvokeRequestExtPB) obj;
        return equals(this.appId, o.appId)
            && equals(this.method, o.method)
            && equals(this.extParams, o.extParams);
    }

    /**
     * For example, appId "a" with method and extParams null gives 97, then 97*37 = 3589, then
     * 3589*37 = 132793, which is cached. A total of 0 is recomputed on every call.
     */
    public int computeHash() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null != this.appId ? this.appId.hashCode() : 0);
            i = i * 37 + (null != this.method ? this.method.hashCode() : 0);
            i = i * 37 + (null != this.extParams ? this.extParams.hashCode() : 0);
            this.hashCode = i;
        }
        return i;
    }
}
