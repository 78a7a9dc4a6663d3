/*
 * Declares what a parsed photo id offers: its original and normalised id text, its scheme and file
 * id type, memory and disk cache keys, and reading, writing and clearing the photo data behind it.
 * Methods declaring NotSupportedException may fail for some ids, so callers must handle it. Being
 * Parcelable, a bean can travel in intents and bundles.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

import java.io.InputStream;

/**
 * A parsed PhotoId: its scheme, cache keys and access to the photo data behind it.
 */
public interface IPhotoIdBean extends Parcelable {

    @NonNull
    String getOriginPhotoId();

    String getFileId() throws NotSupportedException;

    @NonNull
    FileIdType getFileIdType() throws NotSupportedException;

    @NonNull
    ExPhenixSchemeType getPhotoIdScheme();

    @NonNull
    String getPhotoId();

    @NonNull
    String getMemCacheKey();

    @NonNull
    Pair<String, Integer> getDiskCacheKey();

    @Nullable
    PhotoSize getPhotoSize() throws NotSupportedException;

    /**
     * Both the size and the path may be null, so callers must check the result.
     */
    @Nullable
    String getPhotoFullPathInExFileDir(@Nullable PhotoSize photoSize) throws NotSupportedException;

    @Nullable
    InputStream readOriginalPhotoData() throws NotSupportedException;

    boolean writeOriginalPhotoData(@NonNull InputStream stream) throws NotSupportedException;

    /**
     * Stores the original from a bitmap, compressed in the given format; quality follows
     * Bitmap.compress, 0 to 100.
     */
    boolean writeOriginalPhotoData(Bitmap bitmap, @NonNull Bitmap.CompressFormat format, int quality)
        throws NotSupportedException;

    void removeTempPhotoInExFileDir(@Nullable PhotoSize photoSize);

    void clearAllCache();
}
