/*
 * Holds result codes and message tags for reporting an outcome: an int code of 1, 2 or -1 for
 * success, failure or error, plus string tags for ordinary failures and for unusual errors.
 */
package unnamed;

public class CallbackResult {
    public static final int CODE_SUCCESS = 1; // 成功
    public static final int CODE_FAILURE = 2; //  失败
    public static final int CODE_ERROR = -1; // 错误


    /* 常规失败回调参数 */
    public static final java.lang.String MSG_SUCCESS = "success";
    public static final java.lang.String MSG_FAIL_PAY_PASSWORD = "fail_pay_passwrd_validate";
    public static final java.lang.String MSG_FAIL_JUMP_OTHER_URL = "fail_jump_other_url";
    public static final java.lang.String MSG_FAIL_UNSUCCESS = "fail_unsuccess";

    /* 非常规失败回调参数 */
    public static final java.lang.String MSG_ERROR_ALIPAY_CALLBACK_RESULT = "error_alipay_callback_result";
    public static final java.lang.String MSG_ERROR_ALIPAY_CALLBACK_UNKNOWN_ACTION = "error_alipay_callback_unknown_action";
    /**
     * These five tags are package-private instance fields, not static constants, so reading them
     * needs a CallbackResult instance.
     */
    java.lang.String failWapH5Url = "fail_wap_h5_url";
    java.lang.String failBroadcastAlipayResult = "fail_broadcast_alipay_result";
    java.lang.String errorNoParams = "error_no_params";
    java.lang.String errorUnknown = "error_unknown";
    java.lang.String errorWapNotBroadcast = "error_wap_not_broadcast";
}
