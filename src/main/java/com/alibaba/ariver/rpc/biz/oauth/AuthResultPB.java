/*
 * Represents the outcome of one call as a Wire protobuf message. It holds a success flag, code and
 * message strings, provider and scope, a repeated list of granted scopes, a token with an expiry
 * string, and two MapStringString maps. Fields are set tag by tag through fillTagValue or taken
 * from another instance in the constructor. isSameContent and computeHash read the same ten
 * fields, and computeHash stores its result in the inherited hashCode field, so later field writes
 * are not reflected in it.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AuthResultPB extends Message {

    public static final int TAG_SUCCESS = 1;
    public static final int TAG_CODE = 2;
    public static final int TAG_MESSAGE = 3;
    public static final int TAG_PROVIDER = 4;
    public static final int TAG_SCOPE = 5;
    public static final int TAG_GRANTEDSCOPES = 6;
    public static final int TAG_EXTINFO = 7;
    public static final int TAG_TOKEN = 8;
    public static final int TAG_EXPIRESAT = 9;
    public static final int TAG_ATTRIBUTES = 10;

    public static final String DEFAULT_CODE = "";
    public static final String DEFAULT_MESSAGE = "";
    public static final String DEFAULT_PROVIDER = "";
    public static final String DEFAULT_SCOPE = "";
    public static final String DEFAULT_TOKEN = "";
    public static final String DEFAULT_EXPIRESAT = "";

    /**
     * This default is only a constant. A result built here without TAG_SUCCESS has success null,
     * not true.
     */
    public static final Boolean DEFAULT_SUCCESS = true;

    public static final List<String> DEFAULT_GRANTEDSCOPES = Collections.emptyList();

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public Boolean success;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String code;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String message;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public String provider;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String scope;

    @ProtoField(tag = 6, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public List<String> grantedScopes;

    @ProtoField(tag = 7)
    public MapStringString extInfo;

    @ProtoField(tag = 8, type = Message.Datatype.STRING)
    public String token;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public String expiresAt;

    @ProtoField(tag = 10)
    public MapStringString attributes;

    /**
     * Runs super(builder) first, and on a null source returns early with all fields still null.
     * grantedScopes passes through copyOf. extInfo and attributes are shared references with the
     * source, and the remaining fields are immutable strings and a Boolean.
     */
    public AuthResultPB(AuthResultPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.success = builder.success;
        this.code = builder.code;
        this.message = builder.message;
        this.provider = builder.provider;
        this.scope = builder.scope;
        this.grantedScopes = copyOf(builder.grantedScopes);
        this.extInfo = builder.extInfo;
        this.token = builder.token;
        this.expiresAt = builder.expiresAt;
        this.attributes = builder.attributes;
    }

    public AuthResultPB() {
    }

    /**
     * Assigns the field matching tag and returns this, so successive calls can chain. Unknown tags
     * are skipped without error. A mismatched buffer type fails at the cast with
     * ClassCastException. A null buffer sets the field to null for any tag other than
     * TAG_GRANTEDSCOPES.
     */
    public AuthResultPB fillTagValue(int tag, Object buffer) {
        switch (tag) {
            case TAG_SUCCESS:
                this.success = (Boolean) buffer;
                break;
            case TAG_CODE:
                this.code = (String) buffer;
                break;
            case TAG_MESSAGE:
                this.message = (String) buffer;
                break;
            case TAG_PROVIDER:
                this.provider = (String) buffer;
                break;
            case TAG_SCOPE:
                this.scope = (String) buffer;
                break;
            case TAG_GRANTEDSCOPES:
                this.grantedScopes = immutableCopyOf((List<String>) buffer);
                break;
            case TAG_EXTINFO:
                this.extInfo = (MapStringString) buffer;
                break;
            case TAG_TOKEN:
                this.token = (String) buffer;
                break;
            case TAG_EXPIRESAT:
                this.expiresAt = (String) buffer;
                break;
            case TAG_ATTRIBUTES:
                this.attributes = (MapStringString) buffer;
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Returns true for the same instance and false for a non-AuthResultPB. Otherwise it requires
     * all ten fields to match via the inherited equals helper. It is not an override of
     * equals(Object).
     */
    public boolean isSameContent(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthResultPB)) {
            return false;
        }
        AuthResultPB o = (AuthResultPB) obj;
        return equals(this.success, o.success)
            && equals(this.code, o.code)
            && equals(this.message, o.message)
            && equals(this.provider, o.provider)
            && equals(this.scope, o.scope)
            && equals(this.grantedScopes, o.grantedScopes)
            && equals(this.extInfo, o.extInfo)
            && equals(this.token, o.token)
            && equals(this.expiresAt, o.expiresAt)
            && equals(this.attributes, o.attributes);
    }

    /**
     * The hash is seeded with success's hash, and each later field is added as i*37 plus that
     * field's hash. A null grantedScopes adds 1 and other nulls add 0. For example, with every
     * field null, i stays 0 until grantedScopes makes it 1, and the four remaining *37 steps give
     * 37, 1369, 50653 and finally 1874161. That non-zero result is cached, while a result of 0
     * would be recomputed each call.
     */
    public int computeHash() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null != this.success ? this.success.hashCode() : 0);
            i = i * 37 + (null != this.code ? this.code.hashCode() : 0);
            i = i * 37 + (null != this.message ? this.message.hashCode() : 0);
            i = i * 37 + (null != this.provider ? this.provider.hashCode() : 0);
            i = i * 37 + (null != this.scope ? this.scope.hashCode() : 0);
            i = i * 37 + (null != this.grantedScopes ? this.grantedScopes.hashCode() : 1);
            i = i * 37 + (null != this.extInfo ? this.extInfo.hashCode() : 0);
            i = i * 37 + (null != this.token ? this.token.hashCode() : 0);
            i = i * 37 + (null != this.expiresAt ? this.expiresAt.hashCode() : 0);
            i = i * 37 + (null == this.attributes ? 0 : this.attributes.hashCode());
            this.hashCode = i;
        }
        return i;
    }
}
