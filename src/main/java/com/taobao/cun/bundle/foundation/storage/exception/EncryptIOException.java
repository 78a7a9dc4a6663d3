/*
 * IOException subtype named for encryption failures, letting callers catch them separately; its
 * constructors simply delegate to IOException.
 */
package com.taobao.cun.bundle.foundation.storage.exception;

import java.io.IOException;

/**
 * Encrypt IO Error
 */
public class EncryptIOException extends IOException {
	public EncryptIOException() {
	}

	public EncryptIOException(String message) {
		super(message);
	}

	public EncryptIOException(String message, Throwable cause) {
		super(message, cause);
	}

	public EncryptIOException(Throwable cause) {
		super(cause);
	}
}
