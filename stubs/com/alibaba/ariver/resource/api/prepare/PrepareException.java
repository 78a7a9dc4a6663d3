// Stand-in for the kernel's prepare failure (com.alibaba.ariver.resource.api.prepare.PrepareException).
package com.alibaba.ariver.resource.api.prepare;

public class PrepareException extends Exception {
    private final String code;

    public PrepareException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
