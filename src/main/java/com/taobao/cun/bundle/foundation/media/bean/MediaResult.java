package com.taobao.cun.bundle.foundation.media.bean;

/**
 * One result of a media operation: its value, or an error code and message.
 */
public class MediaResult<T> {
    public final T data;
    public final int errorCode;
    public final String errorMessage;

    private MediaResult(T data, int errorCode, String errorMessage) {
        this.data = data;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public static <T> MediaResult<T> success(T data) {
        return new MediaResult<T>(data, 0, null);
    }

    public static <T> MediaResult<T> failure(int errorCode, String errorMessage) {
        return new MediaResult<T>(null, errorCode, errorMessage);
    }

    public boolean isSuccess() {
        return errorMessage == null && errorCode == 0;
    }
}
