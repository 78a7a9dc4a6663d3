package com.taobao.cun.bundle.foundation.media.bean;

/**
 * One output of a photo request: the value on success, or an error code and message.
 */
public class MediaResult<T> {
    public final boolean success;
    public final T value;
    public final int errorCode;
    public final String errorMessage;

    private MediaResult(boolean success, T value, int errorCode, String errorMessage) {
        this.success = success;
        this.value = value;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static <T> MediaResult<T> success(T value) {
        return new MediaResult<T>(true, value, 0, null);
    }

    public static <T> MediaResult<T> failure(int errorCode, String errorMessage) {
        return new MediaResult<T>(false, null, errorCode, errorMessage);
    }
}
