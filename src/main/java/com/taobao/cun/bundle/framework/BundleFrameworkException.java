/*
 * Unchecked exception for bundle framework failures, which Bundle2.load declares; it carries a
 * message and optionally a cause.
 */
package com.taobao.cun.bundle.framework;

public class BundleFrameworkException extends RuntimeException {
    public BundleFrameworkException(String detailMessage) {
        super(detailMessage);
    }

    public BundleFrameworkException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
