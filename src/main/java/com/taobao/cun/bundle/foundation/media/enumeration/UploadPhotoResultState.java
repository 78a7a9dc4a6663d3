package com.taobao.cun.bundle.foundation.media.enumeration;

import java.util.Locale;

/**
 * 上传照片结果状态
 */
public enum UploadPhotoResultState {
    /**
     * 初始化状态
     */
    NONE(0),

    /**
     * 失败
     */
    FAIL(1),

    /**
     * 成功
     */
    SUCCESS(2),
    /**
     * Ids are looked up by value in ofUploadPhotoState, so each must stay unique.
     */
    ;

    private final int mID;

    UploadPhotoResultState(int id) {
        mID = id;
    }

    public int getID() {
        return mID;
    }

    /**
     * 根据 id 返回 {@link UploadPhotoResultState}
     *
     * @param uploadPhotoState {@link UploadPhotoResultState} 对应的 id
     * @return nonull, 对应的枚举类
     * @throws IllegalArgumentException id 不合法
     */
    public static UploadPhotoResultState ofUploadPhotoState(int uploadPhotoState) throws IllegalArgumentException {
        for (UploadPhotoResultState value : UploadPhotoResultState.values()) {
            if (value.getID() == uploadPhotoState) {
                return value;
            }
        }

        // Any id other than 0, 1 or 2 throws, so callers reading stored states must handle that
        // exception.
        throw new IllegalArgumentException(String.format(Locale.getDefault(), "the  argument parameter %1$d is illegal!", uploadPhotoState));
    }
}
