/*
 * IOException subtype named for decryption failures, so callers can catch them apart from other IO
 * errors; each constructor passes straight to IOException.
 */
package com.taobao.cun.bundle.foundation.storage.exception;

import java.io.IOException;

public class DecryptIOException extends IOException {
    public DecryptIOException() {
    }

    public DecryptIOException(String message) {
        super(message);
    }

    public DecryptIOException(String message, Throwable cause) {
        super(message, cause);
    }

    public DecryptIOException(Throwable cause) {
        super(cause);
    }
}
