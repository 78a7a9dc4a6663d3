/*
 * Holds one configuration record as a Wire protobuf message with ten tagged fields, among them a
 * repeated list of LiteInvokeRequestPB items and a MapStringString of extra parameters. Values
 * arrive one tag at a time through fillTagValue, or all at once from another instance through the
 * copy constructor. isSameContent and computeHash then compare and hash the same ten fields.
 * computeHash caches its result in the inherited hashCode field, so it belongs after every field
 * has been set.
 */
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

public final class AuthConfigPB extends Message {

    public static final int TAG_ENABLED = 1;
    public static final int TAG_NAME = 2;
    public static final int TAG_LABEL = 3;
    public static final int TAG_SCOPES = 4;
    public static final int TAG_REDIRECTURL = 5;
    public static final int TAG_CALLBACKURL = 6;
    public static final int TAG_ITEMS = 7;
    public static final int TAG_REQUIRED = 8;
    public static final int TAG_KIND = 9;
    public static final int TAG_EXTPARAMS = 10;

    /**
     * No constructor or method here writes these defaults into the fields, so an unset field stays
     * null rather than taking these values.
     */
    public static final String DEFAULT_NAME = "";
    public static final String DEFAULT_LABEL = "";
    public static final String DEFAULT_REDIRECTURL = "";
    public static final String DEFAULT_CALLBACKURL = "";
    public static final String DEFAULT_KIND = "";

    public static final Boolean DEFAULT_ENABLED = true;

    public static final List<String> DEFAULT_SCOPES = Collections.emptyList();
    public static final List<LiteInvokeRequestPB> DEFAULT_ITEMS = Collections.emptyList();

    public static final Boolean DEFAULT_REQUIRED = false;

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public Boolean enabled;

    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String name;

    @ProtoField(tag = 3, type = Message.Datatype.STRING)
    public String label;

    @ProtoField(tag = 4, label = Message.Label.REPEATED, type = Message.Datatype.STRING)
    public List<String> scopes;

    @ProtoField(tag = 5, type = Message.Datatype.STRING)
    public String redirectUrl;

    @ProtoField(tag = 6, type = Message.Datatype.STRING)
    public String callbackUrl;

    /**
     * No scalar Datatype is given because the elements are nested LiteInvokeRequestPB messages,
     * not strings.
     */
    @ProtoField(tag = 7, label = Message.Label.REPEATED)
    public List<LiteInvokeRequestPB> items;

    @ProtoField(tag = 8, type = Message.Datatype.BOOL)
    public Boolean required;

    @ProtoField(tag = 9, type = Message.Datatype.STRING)
    public String kind;

    @ProtoField(tag = 10)
    public MapStringString extParams;

    /**
     * super(builder) runs first. On a null source the constructor returns early, and every field
     * is left null, as with the no-argument constructor. Only the two lists go through the
     * inherited copyOf helper. Strings, Booleans and extParams are assigned by reference, so a
     * shared MapStringString is the same object in both messages.
     */
    public AuthConfigPB(AuthConfigPB builder) {
        super(builder);
        if (builder == null) {
            return;
        }
        this.enabled = builder.enabled;
        this.name = builder.name;
        this.label = builder.label;
        this.scopes = copyOf(builder.scopes);
        this.redirectUrl = builder.redirectUrl;
        this.callbackUrl = builder.callbackUrl;
        this.items = copyOf(builder.items);
        this.required = builder.required;
        this.kind = builder.kind;
        this.extParams = builder.extParams;
    }

    public AuthConfigPB() {
    }

    /**
     * Sets the one field whose tag matches and returns this so calls can chain, e.g.
     * fillTagValue(TAG_NAME, "x").fillTagValue(TAG_REQUIRED, true). An unknown tag falls to
     * default and is dropped with no error. A buffer of the wrong runtime type for its tag throws
     * ClassCastException at the cast.
     */
    public AuthConfigPB fillTagValue(int tag, Object buffer) {
        switch (tag) {
            case TAG_ENABLED:
                this.enabled = (Boolean) buffer;
                break;
            case TAG_NAME:
                this.name = (String) buffer;
                break;
            case TAG_LABEL:
                this.label = (String) buffer;
                break;
            case TAG_SCOPES:
                // The cast is unchecked, so the list's element types are not verified here, only
                // when elements are later read.
                this.scopes = immutableCopyOf((List<String>) buffer);
                break;
            case TAG_REDIRECTURL:
                this.redirectUrl = (String) buffer;
                break;
            case TAG_CALLBACKURL:
                this.callbackUrl = (String) buffer;
                break;
            case TAG_ITEMS:
                this.items = immutableCopyOf((List<LiteInvokeRequestPB>) buffer);
                break;
            case TAG_REQUIRED:
                this.required = (Boolean) buffer;
                break;
            case TAG_KIND:
                this.kind = (String) buffer;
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
     * Returns true for the same instance and false for anything that is not an AuthConfigPB.
     * Otherwise it compares all ten fields pairwise with the inherited two-argument equals helper
     * and stops at the first mismatch. Because it is named isSameContent it overrides nothing, so
     * hash-based collections do not call it.
     */
    public boolean isSameContent(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AuthConfigPB)) {
            return false;
        }
        AuthConfigPB o = (AuthConfigPB) obj;
        return equals(this.enabled, o.enabled)
            && equals(this.name, o.name)
            && equals(this.label, o.label)
            && equals(this.scopes, o.scopes)
            && equals(this.redirectUrl, o.redirectUrl)
            && equals(this.callbackUrl, o.callbackUrl)
            && equals(this.items, o.items)
            && equals(this.required, o.required)
            && equals(this.kind, o.kind)
            && equals(this.extParams, o.extParams);
    }

    /**
     * Builds a 37-based polynomial over the fields in declaration order, seeded with enabled's
     * hash. A null list adds 1 and any other null adds 0. For example, with every field null, i is
     * 0 until scopes makes it 1, and later steps grow it to 2565777062, which wraps to -1729190234
     * in int. A computed value of 0 looks the same as "not cached" and is recomputed on each call.
     */
    public int computeHash() {
        int i = this.hashCode;
        if (i == 0) {
            i = (null != this.enabled ? this.enabled.hashCode() : 0);
            i = i * 37 + (null != this.name ? this.name.hashCode() : 0);
            i = i * 37 + (null != this.label ? this.label.hashCode() : 0);
            i = i * 37 + (null != this.scopes ? this.scopes.hashCode() : 1);
            i = i * 37 + (null != this.redirectUrl ? this.redirectUrl.hashCode() : 0);
            i = i * 37 + (null != this.callbackUrl ? this.callbackUrl.hashCode() : 0);
            i = i * 37 + (null == this.items ? 1 : this.items.hashCode());
            i = i * 37 + (null != this.required ? this.required.hashCode() : 0);
            i = i * 37 + (null != this.kind ? this.kind.hashCode() : 0);
            i = i * 37 + (null == this.extParams ? 0 : this.extParams.hashCode());
            // fillTagValue does not clear this cache, so field writes after the first computeHash
            // call leave the stored value stale.
            this.hashCode = i;
        }
        return i;
    }
}
