/*
 * Wire protobuf request carrying an app id, a method name, a bizContent string and a
 * MapStringString of extra parameters. Fields arrive per tag through fillTagValue or from another
 * instance through the copy constructor. Unlike most messages in this package, it overrides equals
 * and hashCode directly, so hash-based collections use its four-field logic.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import android.support.annotation.Keep;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@Keep
public final class JsApiInvokeRequestPB extends Message {

    public static final int TAG_APPID = 1;
    public static final int TAG_METHOD = 2;
    public static final int TAG_BIZCONTENT = 3;
    public static final int TAG_EXTPARAMS = 4;

    public static final String DEFAULT_APPID = "";
    public static final String DEFAULT_METHOD = "";
    public static final String DEFAULT_BIZCONTENT = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String appId;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String method;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String bizContent;

    @ProtoField(tag = 4)
    public MapStringString extParams;

    /**
     * A null source leaves all four fields null. extParams is the same object as the source's.
     */
    public JsApiInvokeRequestPB(JsApiInvokeRequestPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.appId = builder.appId;
        this.method = builder.method;
        this.bizContent = builder.bizContent;
        this.extParams = builder.extParams;
    }

    public JsApiInvokeRequestPB() {
    }

    /**
     * Sets the field for tags 1 to 4, ignores any other tag, and returns this for chaining. A
     * buffer of the wrong type throws ClassCastException.
     */
    public JsApiInvokeRequestPB fillTagValue(int tag, Object buffer) {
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
            case TAG_EXTPARAMS:
                this.extParams = (MapStringString) buffer;
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * The two-argument equals calls inside resolve to the inherited helper, not to this
     * one-argument override. All four fields must match.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if (!(obj instanceof JsApiInvokeRequestPB)) {
            return false;
        }

        JsApiInvokeRequestPB o = (JsApiInvokeRequestPB) obj;
        return equals(this.appId, o.appId)
            && equals(this.method, o.method)
            && equals(this.bizContent, o.bizContent)
            && equals(this.extParams, o.extParams);
    }

    /**
     * 37-based polynomial over appId, method, bizContent and extParams, with nulls as 0, cached in
     * the inherited hashCode field. fillTagValue does not reset the cache, so a message already
     * used as a map key should not be refilled.
     */
    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null!=this.appId?this.appId.hashCode():0);
            i = i*37+(null!=this.method?this.method.hashCode():0);
            i = i*37+(null!=this.bizContent?this.bizContent.hashCode():0);
            i = i*37+(null!=this.extParams?this.extParams.hashCode():0);
            this.hashCode = i;
        }
        return i;
    }
}
