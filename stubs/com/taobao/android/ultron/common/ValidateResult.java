// Stand-in for the Ultron data model's validation result: valid unless made with an error code.
package com.taobao.android.ultron.common;

public class ValidateResult {
    private final boolean valid;
    private final String errorCode;

    public ValidateResult() {
        this(true, null);
    }

    public ValidateResult(boolean valid, String errorCode) {
        this.valid = valid;
        this.errorCode = errorCode;
    }

    public boolean isValid() {
        return valid;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
