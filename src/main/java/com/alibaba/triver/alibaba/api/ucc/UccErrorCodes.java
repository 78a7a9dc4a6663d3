/*
 * Numeric error codes for UCC bridge responses. The callbacks write the same values as literals,
 * e.g. 1101, 1108, 1109 and 1199.
 */
package com.alibaba.triver.alibaba.api.ucc;

public interface UccErrorCodes {
    int ERROR_DEFAULT = 1100;
    int ERROR_INIT_FAILED = 1101;
    int ERROR_STATE_INVALID = 1107;
    int ERROR_SITE_EMPTY = 1108;
    int ERROR_TOKEN_FAILED = 1109;
    int ERROR_OPERATION_FAILED = 1105;
    int ERROR_ACCOUNT_INVALID = 1121;
    int ERROR_SYSTEM_EXCEPTION = 1199;
}
