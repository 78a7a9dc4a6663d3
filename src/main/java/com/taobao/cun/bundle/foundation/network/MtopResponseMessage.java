/*
 * Wraps an MTOP return code and message and turns them into user-facing text from ErrorMessages.
 * Four known codes map to fixed messages. Any other code yields the common message with its
 * numeric code, or the server's retMsg when the caller asks for it and the code is neither a
 * system nor an SDK error.
 */
package com.taobao.cun.bundle.foundation.network;

import android.support.annotation.Keep;

import mtopsdk.mtop.util.ErrorConstant;

@Keep
public class MtopResponseMessage implements ResponseMessage {
    
    public String retCode;
    
    public String retMsg;
    
    public MtopResponseMessage(final String retCode, final String retMsg) {
        super();
        this.retCode = retCode;
        this.retMsg = retMsg;
    }
    
    @Override
    public String getRetCode() {
        return this.retCode;
    }
    
    @Override
    public String getRetMsg() {
        return this.retMsg;
    }
    
    @Override
    public String genMessage() {
        return this.genMessage(false);
    }
    
    @Override
    public String genMessage(final boolean showRetMsg) {
        // This check must come before the string switch, which throws NullPointerException on
        // null; a null code yields the common message with no code appended.
        if (this.retCode == null) {
            return ErrorMessages.commonMessage;
        }
        final String retCode = this.getRetCode();
        byte kind = -1;
        switch (retCode) {
            case "ANDROID_SYS_NO_NETWORK": {
                kind = 1;
                break;
            }
            case "ANDROID_SYS_API_41X_ANTI_ATTACK": {
                kind = 2;
                break;
            }
            case "FAIL_SYS_SESSION_EXPIRED": {
                kind = 0;
                break;
            }
            case "ANDROID_SYS_API_FLOW_LIMIT_LOCKED": {
                kind = 3;
                break;
            }
        }
        switch (kind) {
            case 0: {
                return ErrorMessages.sessionMessage;
            }
            case 1: {
                return ErrorMessages.noNetworkMessage;
            }
            case 2: {
                return ErrorMessages.limitMessage;
            }
            case 3: {
                return ErrorMessages.limitMessageAlt;
            }
            default: {
                if (ErrorConstant.isSystemError(retCode) || ErrorConstant.isMtopSdkError(retCode)) {
                    return this.getCommonMsgWithCode(retCode);
                }
                // Only codes that are neither system nor SDK errors reach this point, so retMsg is
                // never shown for those two kinds, even when showRetMsg is true.
                if (showRetMsg) {
                    return this.getRetMsg();
                }
                return this.getCommonMsgWithCode(retCode);
            }
        }
    }
    
    private String getCommonMsgWithCode(final String s) {
        // Produces the common message, a colon, then the integer code that ErrorConstant maps the
        // string code to.
        return ErrorMessages.commonMessage + ":" + ErrorConstant.getIntErrCodeByStrErrorCode(s);
    }
}
