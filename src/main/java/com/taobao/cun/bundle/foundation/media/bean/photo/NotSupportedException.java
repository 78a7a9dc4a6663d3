/*
 * An unchecked exception that photo id beans throw from methods they do not support, so callers
 * need not declare it. The constructors take a default message, a caller's message, a bean
 * description plus method name, or a cause.
 */
package com.taobao.cun.bundle.foundation.media.bean.photo;

import java.util.Locale;

public class NotSupportedException extends RuntimeException {
    public NotSupportedException() {
        this("this PhotoIdBean don't support this method");
    }

    public NotSupportedException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * For example, ("MediaPhotoIdBean", "getFileId") gives "the MediaPhotoIdBean don't support
     * getFileId method!".
     */
    public NotSupportedException(String photoIdBeanDesc, String methodName) {
        this(String.format(Locale.US, "the %1$s don't support %2$s method!", photoIdBeanDesc, methodName));
    }

    public NotSupportedException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public NotSupportedException(Throwable throwable) {
        super(throwable);
    }
}
