/*
 * Carries one request as a Wire protobuf message of nine tagged fields. These are strings, a
 * repeated list of scopes, a nested InvokeRequestExtPB under info, and two MapStringString maps
 * for headers and params. Fields are filled per tag by fillTagValue or copied from another
 * instance by the constructor, then compared by isSameContent and hashed by computeHash. The hash
 * is cached in the inherited hashCode field, so all fields should be set before computeHash first
 * runs.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AuthRequestPB extends Message {

    public static final int TAG_ID = 1;
    public static final int TAG_INFO = 2;
    public static final int TAG_TYPE = 3;
    public static final int TAG_SCOPES = 4;
    public static final int TAG_URL = 5;
    public static final int TAG_TOKEN = 6;
    public static final int TAG_STATE = 7;
    public static final int TAG_HEADERS = 8;
    public static final int TAG_PARAMS = 9;

    /**
     * No constructor here assigns these values, so fields that are never set remain null.
     */
    public static final String DEFAULT_ID = "";
    public static final String DEFAULT_TYPE = "";
    public static final String DEFAULT_URL = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_STATE = "";

    public static final List<String> DEFAULT_SCOPES = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String id;

    @ProtoField(tag = 2)
    public InvokeRequestExtPB info;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String type;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public List<String> scopes;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String url;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public String token;

    @ProtoField(tag = 7, type = Message.Datatype.STRING)
    public String state;

    @ProtoField(tag = 8)
    public MapStringString headers;

    @ProtoField(tag = 9)
    public MapStringString params;

    /**
     * After super(builder), a null source leaves all nine fields null. Only scopes goes through
     * copyOf. info, headers and params are the same objects as in the source, so changes made
     * through either message show in both.
     */
    public AuthRequestPB(AuthRequestPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.id = builder.id;
        this.info = builder.info;
        this.type = builder.type;
        this.scopes = copyOf(builder.scopes);
        this.url = builder.url;
        this.token = builder.token;
        this.state = builder.state;
        this.headers = builder.headers;
        this.params = builder.params;
    }

    public AuthRequestPB() {
    }

    /**
     * Writes the field for a known tag and returns this for chaining. Tags outside 1 to 9 are
     * ignored silently. A buffer whose runtime type does not match its tag, such as a String
     * passed for TAG_INFO, throws ClassCastException.
     */
    public AuthRequestPB fillTagValue(int tag, Object buffer) {
        switch (tag) {
            case TAG_ID:
                this.id = (String) buffer;
                break;
            case TAG_INFO:
                this.info = (InvokeRequestExtPB) buffer;
                break;
            case TAG_TYPE:
                this.type = (String) buffer;
                break;
            case TAG_SCOPES:
                this.scopes = immutableCopyOf((List<String>) buffer);
                break;
            case TAG_URL:
                this.url = (String) buffer;
                break;
            case TAG_TOKEN:
                this.token = (String) buffer;
                break;
            case TAG_STATE:
                this.state = (String) buffer;
                break;
            case TAG_HEADERS:
                this.headers = (MapStringString) buffer;
                break;
            case TAG_PARAMS:
                this.params = (MapStringString) buffer;
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Same instance gives true and a non-AuthRequestPB gives false. Otherwise all nine fields must
     * match through the inherited two-argument equals helper, checked in declaration order. Being
     * named isSameContent, it runs only when called by name.
     */
    public boolean isSameContent(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthRequestPB)) {
            return false;
        }
        AuthRequestPB o = (AuthRequestPB) obj;
        return equals(this.id, o.id)
            && equals(this.info, o.info)
            && equals(this.type, o.type)
            && equals(this.scopes, o.scopes)
            && equals(this.url, o.url)
            && equals(this.token, o.token)
            && equals(this.state, o.state)
            && equals(this.headers, o.headers)
            && equals(this.params, o.params);
    }

    /**
     * 37-multiplier polynomial over the nine fields in order, where a null scopes adds 1 and every
     * other null adds 0. The nested info contributes its own computeHash, which is cached inside
     * that object once computed. A result of exactly 0 is never treated as cached and is rebuilt
     * on every call.
     */
    public int computeHash() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null != this.id ? this.id.hashCode() : 0);
            i = i * 37 + (null != this.info ? this.info.computeHash() : 0);
            i = i * 37 + (null != this.type ? this.type.hashCode() : 0);
            i = i * 37 + (null != this.scopes ? this.scopes.hashCode() : 1);
            i = i * 37 + (null != this.url ? this.url.hashCode() : 0);
            i = i * 37 + (null != this.token ? this.token.hashCode() : 0);
            i = i * 37 + (null != this.state ? this.state.hashCode() : 0);
            i = i * 37 + (null == this.headers ? 0 : this.headers.hashCode());
            i = i * 37 + (null == this.params ? 0 : this.params.hashCode());
            this.hashCode = i;
        }
        return i;
    }
}
