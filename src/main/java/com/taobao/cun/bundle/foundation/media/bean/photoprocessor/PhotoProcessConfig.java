/*
 * Holds immutable photo-processing settings: an optional target size, an optional max size and an
 * optional request object, each of which may be null. Callers set values on the nested Builder
 * through chained setters. build() then passes the builder to the private constructor, which
 * copies each value out through the Builder's static accessors. The public final fields and the
 * getters give the same values unless $ipChange is set, in which case each getter forwards its
 * call to ipc$dispatch and returns that result instead.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

public final class PhotoProcessConfig {

    /**
     * When non-null, each getter below reads it once into a local and returns what ipc$dispatch
     * gives back instead of the field, so the check and the call use the same instance.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Reads through the static Builder accessors rather than the builder's fields, so a set
     * Builder.$ipChange can replace each value; a builder with nothing set yields all-null fields.
     */
    private PhotoProcessConfig(Builder builder) {
        targetSize = Builder.getTargetSize(builder);
        maxSize = Builder.getMaxSize(builder);
        request = Builder.getRequest(builder);
    }

    /**
     * When non-null, the remote parser copies it into the bean as the photo size.
     */
    @Nullable
    public final PhotoSize targetSize;

    /**
     * When non-null, the remote parser uses it as the raw photo size, and it also stops the parser
     * from deriving a raw size from the request.
     */
    @Nullable
    public final PhotoSize maxSize;

    /**
     * When non-null, the remote parser uses this request instead of deriving one from the photo id
     * string.
     */
    @Nullable
    public final com.taobao.phenix.request.d request;


    @Nullable
    public PhotoSize getTargetSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PhotoSize) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{this});
        }
        return targetSize;
    }

    @Nullable
    public PhotoSize getMaxSize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PhotoSize) ipChange.ipc$dispatch("b.()Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{this});
        }
        return maxSize;
    }

    @Nullable
    public com.taobao.phenix.request.d getRequest() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (com.taobao.phenix.request.d) ipChange.ipc$dispatch("c.()Lcom/taobao/phenix/request/d;", new Object[]{this});
        }
        return request;
    }

    /**
     * Each build() returns a new config holding the builder's values at that moment, so later
     * setter calls leave configs already built unchanged and one builder can produce several
     * configs.
     */
    public static class Builder {

        public static transient volatile IpChange $ipChange;

        @Nullable
        private PhotoSize targetSize;

        @Nullable
        private PhotoSize maxSize;

        @Nullable
        private com.taobao.phenix.request.d request;

        /**
         * Static so the outer constructor can read the private field; it throws
         * NullPointerException on a null builder unless dispatch is active.
         */
        public static PhotoSize getTargetSize(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PhotoSize) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d$a;)Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{builder});
            }
            return builder.targetSize;
        }

        public static PhotoSize getMaxSize(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PhotoSize) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d$a;)Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;", new Object[]{builder});
            }
            return builder.maxSize;
        }

        public static com.taobao.phenix.request.d getRequest(Builder builder) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (com.taobao.phenix.request.d) ipChange.ipc$dispatch("c.(Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d$a;)Lcom/taobao/phenix/request/d;", new Object[]{builder});
            }
            return builder.request;
        }

        public Builder() {

        }

        /**
         * The NonNull mark is not enforced here, so passing null leaves targetSize null, the same
         * as never calling this; returns this for chaining.
         */
        public Builder setTargetSize(@NonNull PhotoSize targetSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d$a;", new Object[]{this, targetSize});
            }
            this.targetSize = targetSize;
            return this;
        }

        /**
         * Same contract as setTargetSize: the value is stored as given and the builder is returned
         * for chaining.
         */
        public Builder setMaxSize(@NonNull PhotoSize maxSize) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/foundation/media/model/PhotoSize;)Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d$a;", new Object[]{this, maxSize});
            }
            this.maxSize = maxSize;
            return this;
        }

        /**
         * Null clears any request set earlier, which makes the remote parser derive a request from
         * the photo id.
         */
        public Builder setRequest(@Nullable com.taobao.phenix.request.d request) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Lcom/taobao/phenix/request/d;)Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d$a;", new Object[]{this, request});
            }
            this.request = request;
            return this;
        }

        public PhotoProcessConfig build() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (PhotoProcessConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/foundation/media/bean/photoprocessor/d;", new Object[]{this});
            }
            return new PhotoProcessConfig(this);
        }
    }
}
