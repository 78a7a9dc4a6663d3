/*
 * An immutable, parcelable photo identifier for images from the system media store. It is created
 * through Builder or restored from a Parcel, and it keeps an id string, a scheme, an optional size
 * and a media-store image id and kind. Memory and disk cache keys are both derived from photoId.
 * Methods that locate or write a file in the external file directory throw NotSupportedException.
 * Reading original data returns null, and the cleanup methods do nothing.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

import java.io.InputStream;
import java.util.Locale;

public class MediaPhotoIdBean implements IPhotoIdBean {

    /**
     * Android uses this creator to rebuild beans sent through Intents or Bundles; it delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<MediaPhotoIdBean> CREATOR = new Parcelable.Creator<MediaPhotoIdBean>() {
        @Override
        public MediaPhotoIdBean createFromParcel(Parcel in) {
            return new MediaPhotoIdBean(in);
        }

        @Override
        public MediaPhotoIdBean[] newArray(int size) {
            return new MediaPhotoIdBean[size];
        }
    };

    private final String originPhotoId;
    private final ExPhenixSchemeType photoIdScheme;
    private final String photoId;
    private final PhotoSize photoSize;

    private final long systemMediaImageId;
    private final int systemMediaImageKind;

    /**
     * Copies the builder values without any checks, so fields that were never set stay null, or 0
     * for the two numeric ids.
     */
    private MediaPhotoIdBean(Builder builder) {
        originPhotoId = builder.originPhotoId;
        photoIdScheme = builder.photoIdScheme;
        photoId = builder.photoId;
        photoSize = builder.photoSize;
        systemMediaImageId = builder.systemMediaImageId;
        systemMediaImageKind = builder.systemMediaImageKind;
    }

    @NonNull
    @Override
    public String getOriginPhotoId() {
        return originPhotoId;
    }

    @Override
    public String getFileId() throws NotSupportedException {
        throw new NotSupportedException();
    }

    @NonNull
    @Override
    public FileIdType getFileIdType() throws NotSupportedException {
        throw new NotSupportedException();
    }

    @NonNull
    @Override
    public ExPhenixSchemeType getPhotoIdScheme() {
        return photoIdScheme;
    }

    @NonNull
    @Override
    public String getPhotoId() {
        return photoId;
    }

    @NonNull
    @Override
    public String getMemCacheKey() {
        // The memory cache key is the bare photoId, so two beans with equal photoId share one
        // cache entry whatever their size or kind.
        return photoId;
    }

    @NonNull
    @Override
    public Pair<String, Integer> getDiskCacheKey() {
        // The disk cache key pairs photoId with a fixed 0.
        return new Pair<>(photoId, 0);
    }

    @Nullable
    @Override
    public PhotoSize getPhotoSize() throws NotSupportedException {
        // Returns null unless Builder.setPhotoSize was called.
        return photoSize;
    }

    @Nullable
    @Override
    public String getPhotoFullPathInExFileDir(@Nullable PhotoSize requestPhotoSize) throws NotSupportedException {
        throw new NotSupportedException();
    }

    @Nullable
    @Override
    public InputStream readOriginalPhotoData() throws NotSupportedException {
        // Returns null rather than throwing, so callers must null-check instead of catching
        // NotSupportedException.
        return null;
    }

    @Override
    public boolean writeOriginalPhotoData(@NonNull InputStream stream) throws NotSupportedException {
        throw new NotSupportedException();
    }

    @Override
    public boolean writeOriginalPhotoData(Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality)
        throws NotSupportedException {
        throw new NotSupportedException();
    }

    @Override
    public void removeTempPhotoInExFileDir(@Nullable PhotoSize requestPhotoSize) {

    }

    @Override
    public void clearAllCache() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originPhotoId);
        // The scheme travels as its int id, so photoIdScheme must have been set on the builder; a
        // null scheme makes getId() throw here.
        dest.writeInt(photoIdScheme.getId());
        dest.writeString(photoId);
        dest.writeParcelable(photoSize, flags);
        dest.writeLong(systemMediaImageId);
        dest.writeInt(systemMediaImageKind);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The reads must stay in the same order and types as writeToParcel, because Parcel fields are
     * positional. Reordering either side shifts every later value.
     */
    MediaPhotoIdBean(Parcel in) {
        originPhotoId = in.readString();
        // Converts the int written by getId() back into the enum.
        photoIdScheme = ExPhenixSchemeType.ofPhotoIdScheme(in.readInt());
        photoId = in.readString();
        // Uses PhotoSize's class loader so the nested Parcelable can be instantiated when
        // unmarshalled in another component.
        photoSize = in.readParcelable(PhotoSize.class.getClassLoader());
        systemMediaImageId = in.readLong();
        systemMediaImageKind = in.readInt();
    }

    public static class Builder {
        private String originPhotoId;
        private ExPhenixSchemeType photoIdScheme;
        private String photoId;
        private PhotoSize photoSize;

        /**
         * Defaults to 0 when setSystemMediaImageId is never called.
         */
        private long systemMediaImageId;
        private int systemMediaImageKind;

        /**
         * 设置originPhotoId参数
         * @param originPhotoId 照片Id
         * @see IPhotoIdBean#getOriginPhotoId()
         */
        public Builder setOriginPhotoId(String originPhotoId) {
            this.originPhotoId = originPhotoId;
            return this;
        }

        /**
         * 设置photoIdScheme参数
         * @param photoIdScheme 照片Id的协议类型
         * @see IPhotoIdBean#getPhotoIdScheme()
         */
        public Builder setPhotoIdScheme(ExPhenixSchemeType photoIdScheme) {
            this.photoIdScheme = photoIdScheme;
            return this;
        }

        /**
         * 设置photoId参数
         * @param photoId 照片Id
         * @see IPhotoIdBean#getPhotoId()
         */
        public Builder setPhotoId(String photoId) {
            this.photoId = photoId;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot sit in a fluent chain and must
         * be called as its own statement.
         */
        public void setPhotoSize(PhotoSize photoSize) {
            this.photoSize = photoSize;
        }

        /**
         * 设置systemMediaImageId参数
         * @param systemMediaImageId 使用系统相册时对应照片在系统相册的唯一Id，一般等于系统相册图片的_ID字段
         * @see android.provider.BaseColumns#_ID
         */
        public Builder setSystemMediaImageId(long systemMediaImageId) {
            this.systemMediaImageId = systemMediaImageId;
            return this;
        }

        /**
         * 设置systemMediaImageKind参数
         * @param systemMediaImageKind 使用系统相册时对应照片的类型，可设置为
         * <li>{@link MediaStore.Images.Thumbnails#MINI_KIND}</li>
         * <li>{@link MediaStore.Images.Thumbnails#FULL_SCREEN_KIND}</li>
         * <li>{@link MediaStore.Images.Thumbnails#MICRO_KIND}</li>
         * @see android.provider.MediaStore.Images.ImageColumns#KIND
         */
        public Builder setSystemMediaImageKind(int systemMediaImageKind) {
            // Only MINI_KIND (1), FULL_SCREEN_KIND (2) or MICRO_KIND (3) is accepted; for example,
            // 5 throws with a message listing 5 and the three allowed values. The check runs only
            // in this setter, so a builder that never calls it builds with kind 0.
            if (systemMediaImageKind != MediaStore.Images.Thumbnails.MINI_KIND
                && systemMediaImageKind != MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
                && systemMediaImageKind != MediaStore.Images.Thumbnails.MICRO_KIND) {
                throw new IllegalArgumentException(String.format(Locale.US,
                    "the argument %1$d is illegal, must be one of %2$d %3$d %4$d", systemMediaImageKind,
                    MediaStore.Images.Thumbnails.MINI_KIND, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND,
                    MediaStore.Images.Thumbnails.MICRO_KIND));
            }
            this.systemMediaImageKind = systemMediaImageKind;
            return this;
        }

        /**
         * 构建新的MediaPhotoIdBean实例
         * @return 新的MediaPhotoIdBean实例
         */
        public MediaPhotoIdBean build() {
            // Each call creates a new bean from the current builder values, so one builder can
            // produce several beans.
            return new MediaPhotoIdBean(this);
        }
    }

}
