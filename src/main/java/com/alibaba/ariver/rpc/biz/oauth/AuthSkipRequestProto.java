/*
 * Holds the request message for an auth-skip call: app id, auth info, redirect URL, a repeated
 * list of scopes, session id, state, client id, and two string maps for extra headers and params.
 * A message can be filled three ways: by copying another message in the constructor, by assigning
 * fields directly, or through setField, which stores a value under its numeric tag. isSameAs and
 * computeHashCode cover the same nine fields. computeHashCode keeps its result in the inherited
 * hashCode field.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AuthSkipRequestProto extends Message {
    public static final String DEFAULT_APP_ID = "";
    public static final int FIELD_TAG_1 = 1;
    public static final int FIELD_TAG_2 = 2;
    public static final int FIELD_TAG_3 = 3;
    public static final int FIELD_TAG_4 = 4;
    public static final int FIELD_TAG_5 = 5;
    public static final int FIELD_TAG_6 = 6;
    public static final int FIELD_TAG_7 = 7;
    public static final int FIELD_TAG_8 = 8;
    public static final int FIELD_TAG_9 = 9;
    public static final String DEFAULT_REDIRECT_URL = "";
    public static final String DEFAULT_SESSION_ID = "";
    public static final String DEFAULT_STATE = "";
    public static final String DEFAULT_CLIENT_ID = "";
    public static final List<String> DEFAULT_SCOPES = Collections.emptyList();
    /**
     * Fields are not declared in tag order. The wire tag comes from each annotation's tag value,
     * not from where the field sits. Only scopes is repeated.
     */
    @ProtoField(tag = 4, type = Message.Datatype.STRING, label = Message.Label.REPEATED) public List<String> scopes;
    @ProtoField(tag = 1, type = Message.Datatype.STRING) public String appId;
    @ProtoField(tag = 3, type = Message.Datatype.STRING) public String redirectUrl;
    @ProtoField(tag = 2) public InvokeRequestExtPB authInfo;
    @ProtoField(tag = 6, type = Message.Datatype.STRING) public String state;
    @ProtoField(tag = 9) public MapStringString extraParams;
    @ProtoField(tag = 5, type = Message.Datatype.STRING) public String sessionId;
    @ProtoField(tag = 7, type = Message.Datatype.STRING) public String clientId;
    @ProtoField(tag = 8) public MapStringString extraHeaders;

    public AuthSkipRequestProto() {
    }

    /**
     * When message is null, every field stays null after the super call. scopes is passed through
     * copyOf. The other fields, including the nested authInfo message and both maps, are plain
     * reference assignments, so the two messages share those objects.
     */
    public AuthSkipRequestProto(AuthSkipRequestProto message) {
        super(message);
        if (message == null) {
            return;
        }
        this.appId = message.appId;
        this.authInfo = message.authInfo;
        this.redirectUrl = message.redirectUrl;
        this.scopes = copyOf(message.scopes);
        this.sessionId = message.sessionId;
        this.state = message.state;
        this.clientId = message.clientId;
        this.extraHeaders = message.extraHeaders;
        this.extraParams = message.extraParams;
    }

    /**
     * An unknown tag falls through the switch, so nothing changes and this is still returned. A
     * value of the wrong type for its tag throws ClassCastException at the cast. Tag 4 goes
     * through immutableCopyOf instead of a direct cast.
     */
    public AuthSkipRequestProto setField(int tag, Object value) {
        switch (tag) {
            case FIELD_TAG_1:
                this.appId = (String) value;
                break;
            case FIELD_TAG_2:
                this.authInfo = (InvokeRequestExtPB) value;
                break;
            case FIELD_TAG_3:
                this.redirectUrl = (String) value;
                break;
            case FIELD_TAG_4:
                this.scopes = immutableCopyOf((List) value);
                break;
            case FIELD_TAG_5:
                this.sessionId = (String) value;
                break;
            case FIELD_TAG_6:
                this.state = (String) value;
                break;
            case FIELD_TAG_7:
                this.clientId = (String) value;
                break;
            case FIELD_TAG_8:
                this.extraHeaders = (MapStringString) value;
                break;
            case FIELD_TAG_9:
                this.extraParams = (MapStringString) value;
                break;
        }
        return this;
    }

    public boolean isSameAs(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthSkipRequestProto)) {
            return false;
        }
        AuthSkipRequestProto other = (AuthSkipRequestProto) obj;
        // Compares all nine fields in tag order. The first mismatch returns false.
        if (!equals(this.appId, other.appId) || !equals(this.authInfo, other.authInfo) || !equals(this.redirectUrl, other.redirectUrl) || !equals(this.scopes, other.scopes) || !equals(this.sessionId, other.sessionId) || !equals(this.state, other.state) || !equals(this.clientId, other.clientId) || !equals(this.extraHeaders, other.extraHeaders) || !equals(this.extraParams, other.extraParams)) {
            return false;
        }
        return true;
    }

    public int computeHashCode() {
        // Zero means no hash has been cached yet. A message whose real hash is 0 would be
        // recomputed on every call.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each step adds one field's hash to the running value and multiplies by 37. A null field
        // adds 0, except scopes, which adds 1. Example: with every field null, the only non-zero
        // term is scopes' 1, which is then multiplied by 37 five times, giving 69343957. An empty
        // message therefore gets a non-zero, cacheable hash.
        int hash = (this.appId != null ? this.appId.hashCode() : 0) * 37;
        hash = (hash + (this.authInfo != null ? this.authInfo.computeHash() : 0)) * 37;
        hash = (hash + (this.redirectUrl != null ? this.redirectUrl.hashCode() : 0)) * 37;
        hash = (hash + (this.scopes != null ? this.scopes.hashCode() : 1)) * 37;
        hash = (hash + (this.sessionId != null ? this.sessionId.hashCode() : 0)) * 37;
        hash = (hash + (this.state != null ? this.state.hashCode() : 0)) * 37;
        hash = (hash + (this.clientId != null ? this.clientId.hashCode() : 0)) * 37;
        hash = (hash + (this.extraHeaders != null ? this.extraHeaders.hashCode() : 0)) * 37;
        result = hash + (this.extraParams != null ? this.extraParams.hashCode() : 0);
        this.hashCode = result;
        return result;
    }
}
