/*
 * Pairs each supported image MIME type with the Bitmap compression format used to encode it. The
 * lookups lowercase their input and compare it exactly with the stored type, so "IMAGE/PNG"
 * resolves to PNG but "image/jpg" matches nothing. isSupportImageMimeType turns the throwing
 * lookup into a boolean, and the build methods produce a MIME string array for media queries.
 */
package com.taobao.cun.bundle.foundation.media.enumeration;

import android.graphics.Bitmap;
import android.text.TextUtils;

/**
 * 内置照片格式
 */
public enum PhotoMimeTypeEnum {
    /*Jpeg 格式*/
    JPEG("image/jpeg", Bitmap.CompressFormat.JPEG),

    /*Png 格式*/
    PNG("image/png", Bitmap.CompressFormat.PNG)
    ;

    private final String mMineType;
    private final Bitmap.CompressFormat mFormat;

    PhotoMimeTypeEnum(String mimeType, Bitmap.CompressFormat format) {
        mMineType = mimeType;
        mFormat = format;
    }

    public String getMIMEType() {
        return mMineType;
    }

    public Bitmap.CompressFormat getCompressFormat() {
        return mFormat;
    }

    /**
     * 根据 MIMEType 获取当前图片格式枚举类
     *
     * @param mimeType 图片 MIMEType
     * @return 图片格式枚举类
     */
    public static PhotoMimeTypeEnum ofImageMimeTypeEnum(String mimeType) {
        if (TextUtils.isEmpty(mimeType)) {
            throw new NullPointerException("the parameter shouldn't be null or empty!");
        }

        // Lowercasing makes the match case-insensitive, but surrounding spaces are kept, so "
        // image/png" is rejected.
        String lowerCase = mimeType.toLowerCase();
        final PhotoMimeTypeEnum[] values = PhotoMimeTypeEnum.values();
        for (PhotoMimeTypeEnum value : values) {
            if (value.mMineType.equals(lowerCase)) {
                return value;
            }
        }

        throw new IllegalArgumentException("the parameter is illegal!");
    }

    /**
     * 是否支持图片 MIMEType
     *
     * @param mimeType MIMEType 字符串
     * @return 是否支持当前图片格式
     */
    public static boolean isSupportImageMimeType(String mimeType) {
        // Any failure counts as unsupported, whether it is the NullPointerException for null or
        // empty input or the IllegalArgumentException for an unknown type.
        try {
            ofImageMimeTypeEnum(mimeType);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 根据内置照片格式枚举类构造受支持的图片MIMEType
     *
     * @return 类型变量数组
     */
    public static String[] buildAcceptableImageQueryMIMETypeArrayByAll() {
        return buildAcceptableImageQueryMIMETypeArray(PhotoMimeTypeEnum.values());
    }

    /**
     * 根据内置照片格式枚举类构造受支持的图片MIMEType
     *
     * @param acceptableTypeEnums 图片格式枚举类
     * @return 类型变量数组
     */
    public static String[] buildAcceptableImageQueryMIMETypeArray(PhotoMimeTypeEnum... acceptableTypeEnums) {
        // An empty or null argument gives null, not an empty array, so callers must handle null.
        if (acceptableTypeEnums == null || acceptableTypeEnums.length == 0) {
            return null;
        }

        final int len = acceptableTypeEnums.length;
        final String[] mimeTypes = new String[len];
        for (int i = 0; i < len; ++i) {
            // Output keeps the argument order and any duplicates, e.g. (PNG, JPEG) gives
            // ["image/png", "image/jpeg"].
            mimeTypes[i] = acceptableTypeEnums[i].mMineType;
        }

        return mimeTypes;
    }
}
