// Stands in for uikit's error model that TBErrorView shows (obfuscated in the tree as unnamed.ErrorInfo):
// an error code and message, with extra fields for the error log.
package unnamed;

import java.util.Map;

public class ErrorInfo {
    public String code;
    public String message;
    public Map<String, String> extras;

    public static class Factory {
        public static ErrorInfo create(String code, String message) {
            ErrorInfo error = new ErrorInfo();
            error.code = code;
            error.message = message;
            return error;
        }
    }
}
