/*
 * Holds either a value or an error code and message. success sets code 0 and no message; failure
 * leaves the value null. The fields are final, so a result never changes once made.
 */
package com.taobao.cun.bundle.foundation.media.bean;

/**
 * One output of a photo request: the value, or the error code and message.
 */
public class MediaResult<T> {

    private final T value;
    private final int errorCode;
    private final String errorMessage;

    private MediaResult(T value, int errorCode, String errorMessage) {
        this.value = value;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * A null value still gives a success with code 0, so a null value alone does not mark a
     * failure; the error code does.
     */
    public static <T> MediaResult<T> success(T value) {
        return new MediaResult<T>(value, 0, null);
    }

    public static <T> MediaResult<T> failure(int errorCode, String errorMessage) {
        return new MediaResult<T>(null, errorCode, errorMessage);
    }

    public T getValue() {
        return value;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
