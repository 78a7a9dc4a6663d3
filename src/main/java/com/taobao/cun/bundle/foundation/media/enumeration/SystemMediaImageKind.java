package com.taobao.cun.bundle.foundation.media.enumeration;

import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.util.Log;

import java.util.Locale;

/**
 * 系统media图片的缩略图类型枚举类
 */
public enum SystemMediaImageKind {

    /**
     * MICRO 类型，(96 x 96)
     */
    MICRO(0, MediaStore.Images.Thumbnails.MICRO_KIND, "mirco"),

    /**
     * MINI 类型，(512 x 384)
     */
    MINI(1, MediaStore.Images.Thumbnails.MINI_KIND, "mini"),

    /**
     * FULL 类型
     */
    FULL(2, MediaStore.Images.Thumbnails.FULL_SCREEN_KIND, "full"),
    ;

    private static final String KIND_TYPE_KEY = "kind";
    private static final String PATH_TYPE_KEY = "path";

    private final int id;
    private final int kindId;
    private final String kind;

    SystemMediaImageKind(int id, int kindId, String kind) {
        this.id = id;
        this.kindId = kindId;
        this.kind = kind;
    }

    public int getId() {
        return id;
    }

    public int getKindId() {
        return kindId;
    }

    public String getKind() {
        return kind;
    }

    /**
     * 跟据当前 kind类型，将 uri 变成当前特定规则下的 Scheme 类型
     *
     * @param uri 不包含SCHEME的 uri
     * @return 包含 SCHEME的 uri
     */
    public String wrapToPhotoId(long uri) {
        return ExPhenixSchemeType.MEDIA.wrap(String.format(Locale.getDefault(), "%1$d?%2$s=%3$s", uri, KIND_TYPE_KEY, kind));
    }

    /**
     * 跟据当前 kind类型，将 uri 变成当前特定规则下的 Scheme 类型
     *
     * @param uri      不包含SCHEME的 uri
     * @param filePath 文件路径
     * @return 包含 SCHEME的 uri
     */
    public String wrapToPhotoId(long uri, @NonNull String filePath) {
        byte[] bytes;
        try {
            bytes = filePath.getBytes("utf-8");
        } catch (Exception e) {
            // If encoding fails, this falls back to the form without a path instead of failing.
            Log.d("Debug", "msg", e);
            return wrapToPhotoId(uri);
        }
        // An empty path adds no "path" parameter, so the result equals the single-argument form.
        if (bytes.length == 0) {
            return wrapToPhotoId(uri);
        }

        return ExPhenixSchemeType.MEDIA.wrap(String.format(Locale.getDefault(), "%1$d?%2$s=%3$s&%4$s=%5$s", uri, KIND_TYPE_KEY, kind, PATH_TYPE_KEY, Base64Codec.encode(bytes)));
    }
}
