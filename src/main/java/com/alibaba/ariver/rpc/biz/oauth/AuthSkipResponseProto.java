/*
 * Holds the response message for an auth-skip call: a success flag, message text, code, a
 * needs-login flag, nested error-info and action messages, a URL, and a nested extra result. It is
 * built the same way as the request: by copy constructor, by direct assignment, or by tag through
 * setField. isSameAs and computeHashCode walk all eight fields. The hash is cached in the
 * inherited hashCode field.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class AuthSkipResponseProto extends Message {
    public static final String DEFAULT_MESSAGE = "";
    public static final int FIELD_TAG_1 = 1;
    public static final int FIELD_TAG_2 = 2;
    public static final int FIELD_TAG_3 = 3;
    public static final int FIELD_TAG_4 = 4;
    public static final int FIELD_TAG_5 = 5;
    public static final int FIELD_TAG_6 = 6;
    public static final int FIELD_TAG_7 = 7;
    public static final int FIELD_TAG_8 = 8;
    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_URL = "";
    /**
     * success and needsLogin are Boolean objects. The constructors and setField never apply these
     * defaults, so both fields read null until a value is assigned.
     */
    public static final Boolean DEFAULT_SUCCESS = true;
    public static final Boolean DEFAULT_NEEDSLOGIN = false;
    /**
     * Declaration order does not follow tag order. Wire tags come from each annotation.
     */
    @ProtoField(tag = 5) public AuthResultPB errorInfo;
    @ProtoField(tag = 6) public AuthConfigPB action;
    @ProtoField(tag = 1, type = Message.Datatype.BOOL) public Boolean success;
    @ProtoField(tag = 3, type = Message.Datatype.STRING) public String code;
    @ProtoField(tag = 4, type = Message.Datatype.BOOL) public Boolean needsLogin;
    @ProtoField(tag = 2, type = Message.Datatype.STRING) public String message;
    @ProtoField(tag = 8) public InvokeResultLitePB extra;
    @ProtoField(tag = 7, type = Message.Datatype.STRING) public String url;

    public AuthSkipResponseProto() {
    }

    /**
     * A null message leaves every field null. All eight fields are copied by reference, so the
     * nested messages are shared with the source.
     */
    public AuthSkipResponseProto(AuthSkipResponseProto message) {
        super(message);
        if (message == null) {
            return;
        }
        this.success = message.success;
        this.message = message.message;
        this.code = message.code;
        this.needsLogin = message.needsLogin;
        this.errorInfo = message.errorInfo;
        this.action = message.action;
        this.url = message.url;
        this.extra = message.extra;
    }

    /**
     * An unknown tag leaves the message unchanged and returns this. A value whose type does not
     * fit the tag fails at the cast with ClassCastException.
     */
    public AuthSkipResponseProto setField(int tag, Object value) {
        switch (tag) {
            case FIELD_TAG_1:
                this.success = (Boolean) value;
                break;
            case FIELD_TAG_2:
                this.message = (String) value;
                break;
            case FIELD_TAG_3:
                this.code = (String) value;
                break;
            case FIELD_TAG_4:
                this.needsLogin = (Boolean) value;
                break;
            case FIELD_TAG_5:
                this.errorInfo = (AuthResultPB) value;
                break;
            case FIELD_TAG_6:
                this.action = (AuthConfigPB) value;
                break;
            case FIELD_TAG_7:
                this.url = (String) value;
                break;
            case FIELD_TAG_8:
                this.extra = (InvokeResultLitePB) value;
                break;
        }
        return this;
    }

    public boolean isSameAs(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthSkipResponseProto)) {
            return false;
        }
        AuthSkipResponseProto other = (AuthSkipResponseProto) obj;
        // Compares the eight fields in tag order. Any mismatch returns false.
        if (!equals(this.success, other.success) || !equals(this.message, other.message) || !equals(this.code, other.code) || !equals(this.needsLogin, other.needsLogin) || !equals(this.errorInfo, other.errorInfo) || !equals(this.action, other.action) || !equals(this.url, other.url) || !equals(this.extra, other.extra)) {
            return false;
        }
        return true;
    }

    public int computeHashCode() {
        // A cached value of 0 counts as not yet computed.
        int result = this.hashCode;
        if (result != 0) {
            return result;
        }
        // Each field's hash is added and the total multiplied by 37. A null field adds 0, and
        // nested messages contribute through computeHash. Example: with every field null, all
        // terms are 0, so the result is 0. That value is stored, but because 0 means "not cached",
        // an empty response is rehashed on every call.
        int hash = (this.success != null ? this.success.hashCode() : 0) * 37;
        hash = (hash + (this.message != null ? this.message.hashCode() : 0)) * 37;
        hash = (hash + (this.code != null ? this.code.hashCode() : 0)) * 37;
        hash = (hash + (this.needsLogin != null ? this.needsLogin.hashCode() : 0)) * 37;
        hash = (hash + (this.errorInfo != null ? this.errorInfo.computeHash() : 0)) * 37;
        hash = (hash + (this.action != null ? this.action.computeHash() : 0)) * 37;
        hash = (hash + (this.url != null ? this.url.hashCode() : 0)) * 37;
        result = hash + (this.extra != null ? this.extra.computeHash() : 0);
        this.hashCode = result;
        return result;
    }
}
