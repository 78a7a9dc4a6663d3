// Stand-in for the hot-patch runtime's error when a patched class has no branch for a method.
package com.android.alibaba.ip.runtime;

public class InstantReloadException extends RuntimeException {
    public InstantReloadException(String message) {
        super(message);
    }
}
