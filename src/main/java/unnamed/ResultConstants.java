/*
 * String keys and values, plus one int, that BridgeResponder uses to flag replies: success="true"
 * or error=1.
 */
package unnamed;

/**
 * 功能：jsbridge方法回调使用的常量
 */

public class ResultConstants {

    public static final String SUCCESS_STATUS = "success";
    public static final String ERROR_STATUS = "error";
    public static final String TRUE_STRING = "true";
    public static final int ERROR_CODE = 1;

}
