/*
 * Appends query parameters to remote photo URIs and wraps local media ids into photo ids. The
 * three with* methods share one pattern. Each rejects a URI for which
 * ExPhenixSchemeType.belongsToRemotePhotoId returns false. Each then starts the new parameter with
 * '?' if the URI has no '?' yet, and with '&' otherwise. Values are appended as given, without
 * encoding.
 */
package com.taobao.cun.bundle.foundation.media;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.enumeration.FileIdType;
import com.taobao.cun.bundle.foundation.media.enumeration.SystemMediaImageKind;

import java.util.List;

public final class PhotoUrlBuilder {

    /**
     * The class holds only static helpers, and the private constructor prevents instances.
     */
    private PhotoUrlBuilder() {
    }

    /**
     * 将排除列表附加到Uri尾部
     *
     * @param uri         原始Uri
     * @param excludeList 待排除的列表
     * @return Uri
     */
    public static String withExcludeList(@NonNull String uri, List<String> excludeList) {
        // The scheme check runs before the empty-list check, so a non-remote URI throws even when
        // there is nothing to append.
        if (!ExPhenixSchemeType.belongsToRemotePhotoId(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] must belong to scheme [%2$s] or [%3$s]", uri, ExPhenixSchemeType.HTTP.getScheme(), ExPhenixSchemeType.HTTPS.getScheme()));
        }
        if (null == excludeList || excludeList.size() == 0) {
            return uri;
        }
        StringBuilder builder = new StringBuilder(uri);
        // A '?' anywhere in the string counts as an existing query.
        if (builder.indexOf("?") == -1) {
            builder.append('?');
        } else {
            builder.append('&');
        }
        builder.append("exclude")
                .append('=');
        for (String item : excludeList) {
            builder.append(item).append("-");
        }
        // This removes the '-' left after the last item. The list is non-empty here, so that dash
        // is always present.
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

    /**
     * 将用户自定义Key附加到Uri尾部
     *
     * @param uri       原始Uri
     * @param customKey 用户自定义Key
     * @return Uri
     */
    public static String withCustomKey(@NonNull String uri, @NonNull String customKey) {
        // Empty strings are rejected like null, with NullPointerException rather than
        // IllegalArgumentException.
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(customKey)) {
            throw new NullPointerException("the parameter shouldn't be null!");
        }
        if (!ExPhenixSchemeType.belongsToRemotePhotoId(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] must belong to scheme [%2$s] or [%3$s]", uri, ExPhenixSchemeType.HTTP.getScheme(), ExPhenixSchemeType.HTTPS.getScheme()));
        }
        StringBuilder builder = new StringBuilder(uri);
        if (builder.indexOf("?") == -1) {
            builder.append('?');
        } else {
            builder.append('&');
        }
        builder.append("customkey")
                .append('=')
                .append(customKey);
        return builder.toString();
    }

    /**
     * 将用户自定义Key与类型附件到Uri尾部
     *
     * @param uri       原始Uri
     * @param fileIdType    文件类型
     * @param customKey 用户自定义Key
     * @return Uri
     */
    public static String withFileIdType(@NonNull String uri, @NonNull FileIdType fileIdType, @NonNull String customKey) {
        if (TextUtils.isEmpty(uri) || TextUtils.isEmpty(customKey)) {
            throw new NullPointerException("the parameter shouldn't be null!");
        }
        if (!ExPhenixSchemeType.belongsToRemotePhotoId(uri)) {
            throw new IllegalArgumentException(String.format("URI [%1$s] must belong to scheme [%2$s] or [%3$s]", uri, ExPhenixSchemeType.HTTP.getScheme(), ExPhenixSchemeType.HTTPS.getScheme()));
        }
        StringBuilder builder = new StringBuilder(uri);
        if (builder.indexOf("?") == -1) {
            builder.append('?');
        } else {
            builder.append('&');
        }
        // Both pairs are written together, customkey first. fileIdType is not checked for null
        // above, so a null value fails here at getId().
        builder.append("customkey")
                .append('=')
                .append(customKey)
                .append('&')
                .append("fileidtype")
                .append('=')
                .append(fileIdType.getId());
        return builder.toString();
    }

    /**
     * 根据资源类型与Id构建PhotoId
     *
     * @param kind 资源类型
     * @param id   资源Id
     * @return PhotoId
     */
    @Deprecated
    public static String buildPhotoId(@NonNull SystemMediaImageKind kind, long id) {
        // Delegates entirely to the kind's wrapToPhotoId. This variant passes no URI.
        return kind.wrapToPhotoId(id);
    }

    /**
     * 根据资源类型、Id与Uri构建PhotoId
     *
     * @param kind    资源类型
     * @param mediaId 资源Id
     * @param uri     Uri
     * @return PhotoId
     */
    public static String buildPhotoIdWithSuffix(@NonNull SystemMediaImageKind kind, long mediaId, @NonNull String uri) {
        // Same as buildPhotoId, but also passes the uri on to wrapToPhotoId.
        return kind.wrapToPhotoId(mediaId, uri);
    }
}
