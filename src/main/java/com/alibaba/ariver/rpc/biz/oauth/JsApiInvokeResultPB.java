/*
 * Wire protobuf result with a response string and a MapStringString of extra info. It is built per
 * tag with fillTagValue or from another instance by the copy constructor. It overrides equals and
 * hashCode itself, both over these two fields.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import android.support.annotation.Keep;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

@Keep
public final class JsApiInvokeResultPB extends Message {

    public static final int TAG_RESPONSE = 1;
    public static final int TAG_EXTINFO = 2;

    public static final String DEFAULT_RESPONSE = "";

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String response;

    @ProtoField(tag = 2)
    public MapStringString extInfo;

    /**
     * A null source leaves both fields null. extInfo is shared with the source.
     */
    public JsApiInvokeResultPB(JsApiInvokeResultPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.response = builder.response;
        this.extInfo = builder.extInfo;
    }

    public JsApiInvokeResultPB() {
    }

    /**
     * Unknown tags are ignored, and the method returns this.
     */
    public JsApiInvokeResultPB fillTagValue(int tag, Object buffer) {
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

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JsApiInvokeResultPB)) {
            return false;
        }
        JsApiInvokeResultPB o = (JsApiInvokeResultPB) obj;
        return equals(this.response, o.response)
            && equals(this.extInfo, o.extInfo);
    }

    /**
     * The hash is response's hash times 37 plus extInfo's hash, with nulls counted as 0, and it is
     * cached when non-zero. For example, with both fields null the result is 0, which is never
     * cached, so it is recomputed on every call.
     */
    @Override
    public int hashCode() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null!=this.response?this.response.hashCode():0);
            i = i*37+(null!=this.extInfo?this.extInfo.hashCode():0);
            this.hashCode = i;
        }
        return i;
    }
}
