package com.taobao.cun.bundle.foundation.media.enumeration;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * exphenix中照片标识对应的总的 scheme type 枚举
 */
public enum ExPhenixSchemeType {
    /**
     * 文件
     */
    FILE(0, "file", GetPhotoResultType.combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.FILEPATH, GetPhotoResultType.H5STRING, GetPhotoResultType.BASE64)),

    /**
     * cun文件（普通文件）
     */
    FILEN(1, "cunfilen", GetPhotoResultType.combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.FILEPATH, GetPhotoResultType.H5STRING, GetPhotoResultType.BASE64)),

    /**
     * cun文件（高清文件）
     */
    FILES(2, "cunfiles", GetPhotoResultType.combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.FILEPATH, GetPhotoResultType.H5STRING, GetPhotoResultType.BASE64)),

    /**
     * 本地media存储
     */
    MEDIA(3, "cunmedia", GetPhotoResultType.combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.BASE64)),

    /**
     * 网络图片
     */
    HTTP(4, "http", GetPhotoResultType.combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.FILEPATH, GetPhotoResultType.H5STRING, GetPhotoResultType.BASE64)),

    /**
     * 网络图片(https)
     */
    HTTPS(5, "https", GetPhotoResultType.combineResultType(GetPhotoResultType.BITMAP, GetPhotoResultType.FILEPATH, GetPhotoResultType.H5STRING, GetPhotoResultType.BASE64)),
    ;

    private final int id;
    private final String mScheme;
    /**
     * Built once as scheme + "://" and shared by belongsTo, wrap and crop, so all three agree on
     * the exact prefix.
     */
    private final String mSchemePrefix;

    /**
     * Result forms this scheme may produce; for MEDIA it is BITMAP|BASE64 = 0x1|0x8 = 0x9.
     */
    private final int mGPRTypeMask;

    ExPhenixSchemeType(int id, String scheme, int gprtypemask) {
        this.id = id;
        mScheme = scheme;
        mSchemePrefix = scheme + "://";
        mGPRTypeMask = gprtypemask;
    }

    public int getId() {
        return id;
    }

    public String getScheme() {
        return mScheme;
    }

    /**
     * 过滤合法的返回类型
     */
    public int filterGetPhotoResultTyptBitSet(int gprcBundleSet) {
        // Keeps only the requested bits this scheme allows, e.g. a request of 0x3
        // (BITMAP|FILEPATH) against MEDIA's 0x9 yields 0x1.
        return gprcBundleSet & mGPRTypeMask;
    }

    /**
     * 通过uri的scheme id获取到对应的scheme enum
     *
     * @param schemeId 当前scheme id
     * @return 当前scheme enum
     */
    public static ExPhenixSchemeType ofPhotoIdScheme(int schemeId) {
        for (ExPhenixSchemeType value : ExPhenixSchemeType.values()) {
            if (value.id == schemeId) {
                return value;
            }
        }

        // An id outside 0..5 has no match and ends here.
        throw new IllegalArgumentException(String.format(Locale.getDefault(), "the parameter [%1$d] is illegal!", schemeId));
    }

    /**
     * 通过uri获取到对应的scheme enum
     *
     * @param uri 要被检测是哪个 scheme的 uri
     * @return 当前uri对应的scheme
     */
    public static ExPhenixSchemeType ofPhotoIdScheme(@NonNull String uri) {
        // A null or empty uri is reported as NullPointerException, while a non-empty uri with an
        // unknown prefix gets IllegalArgumentException below.
        if (TextUtils.isEmpty(uri)) {
            throw new NullPointerException("the parameter uri shouldn't be null!");
        }

        for (ExPhenixSchemeType value : ExPhenixSchemeType.values()) {
            if (value.belongsTo(uri)) {
                return value;
            }
        }

        throw new IllegalArgumentException(String.format("the parameter [%1$s] is illegal!", uri));
    }


    /**
     * 获取 uri 对应的 scheme，无匹配时返回 null
     */
    @Nullable
    public static ExPhenixSchemeType getPhotoIdScheme(@NonNull String uri) {
        // Unlike ofPhotoIdScheme, a null, empty or unmatched uri gives null instead of an
        // exception.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        for (ExPhenixSchemeType value : ExPhenixSchemeType.values()) {
            if (value.belongsTo(uri)) {
                return value;
            }
        }

        return null;
    }

    /**
     * uri 是否属于当前 scheme
     */
    private boolean belongsTo(@NonNull String uri) {
        return uri.startsWith(mSchemePrefix);
    }

    /**
     * uri 是否属于远程 scheme
     */
    public static boolean belongsToRemotePhotoId(@NonNull String uri) {
        return belongsTo(uri, HTTP, HTTPS);
    }

    /**
     * uri 是否属于 file scheme
     */
    public static boolean belongsToFilePhotoId(@NonNull String uri) {
        return belongsTo(uri, FILE, FILEN, FILES);
    }

    /**
     * uri 是否属于只读 scheme
     */
    public static boolean belongsToReadOnlyPhotoId(@NonNull String uri) {
        return belongsTo(uri, MEDIA);
    }

    /**
     * uri 是否属于列表 schemes
     */
    public static boolean belongsTo(@NonNull String uri, ExPhenixSchemeType... schemes) throws NullPointerException {
        // The empty check runs before the scheme list is examined, so an empty uri throws even
        // when no schemes are passed.
        if (TextUtils.isEmpty(uri)) {
            throw new NullPointerException("the parameter uri shouldn't be null!");
        }

        // With no schemes given, a non-empty uri always yields false.
        for (ExPhenixSchemeType scheme : schemes) {
            if (scheme.belongsTo(uri)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 使用当前 scheme 包裹文件路径数据
     *
     * @param filePath 文件路径
     * @return 当前 scheme 包裹的文件路径数据
     */
    public String wrap(@NonNull String filePath) {
        return mSchemePrefix + filePath;
    }

    /**
     * 裁剪 uri 中的当前 scheme
     *
     * @param uri 完整uri
     * @return 包含文件路径、或者http地址的有效串
     */
    public String crop(@NonNull String uri) {
        if (belongsTo(uri)) {
            return uri.substring(mSchemePrefix.length());
        }
        throw new IllegalArgumentException(String.format("URI [%1$s] doesn't have expected scheme [%2$s]", uri, mScheme));
    }
}
